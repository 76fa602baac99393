/*
 * Lazily created singleton around Firebase Remote Config that exposes ad switches and ad unit ids
 * by fixed keys. initialize() must run before fetchConfig() or any getter, because the config
 * field stays null until then and each call would throw. Getters return whatever values are active
 * at call time: the bundled XML defaults until a fetch activates remote values.
 */
package vallemex.com.christmascardmaker.cardactivity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import vallemex.com.christmascardmaker.R;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;
    private FirebaseRemoteConfig config;
    private String willShowAdKey = "willShowAd";
    private String insAdWillAppearKey = "fbInsAdWillAppear";

    private String insAdIdKey = "fbInstAdId";
    private String bannerAdIdKey = "fbBannerAdId";

    private String containAdKey = "hasScreenContainAd";
    private String bannerAdKey = "hasScreenBannerAd";
    private String bottomAdKey = "hasBottomAd";

    /**
     * Creates the single instance on first call and returns that same object on every later call.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Asynchronous fetch-and-activate; the callback only logs, with a result that is true when new
     * values were activated, so getters see new values only after it finishes.
     */
    public void fetchConfig() {
        config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {

            @Override
            public void onComplete(Task<Boolean> task) {

                String message;
                if (!task.isSuccessful()) {
                    message = "Fetch failed ";
                } else {
                    message = "Config params updated: " + task.getResult().booleanValue();
                }
                Log.d("Firebase", message);
            }
        });
    }

    public String getBannerAdId() {
        return config.getString(bannerAdIdKey);
    }

    public String getInsAdId() {
        return config.getString(insAdIdKey);
    }

    public boolean isInsAdWillAppear() {
        return config.getBoolean(insAdWillAppearKey);
    }

    /**
     * These screen flags are returned as strings, not booleans, so callers compare the text.
     */
    public String getBottomAdFlag() {
        return config.getString(bottomAdKey);
    }

    public String getBannerAdFlag() {
        return config.getString(bannerAdKey);
    }

    public String getContainAdFlag() {
        return config.getString(containAdKey);
    }

    public boolean isWillShowAd() {
        return config.getBoolean(willShowAdKey);
    }

    public void initialize() {
        config = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(180L)
                .build();

        config.setConfigSettingsAsync(configSettings);

        // Defaults come from the bundled XML resource and apply to any key that has no fetched
        // value.
        config.setDefaultsAsync(R.xml.remote_config_defaults);
    }
}
