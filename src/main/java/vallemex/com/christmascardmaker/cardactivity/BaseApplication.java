package vallemex.com.christmascardmaker.cardactivity;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Ads are initialised before remote config, and the fetch starts at process start so flags
        // may be ready by the time activities query them.
        AudienceNetworkAds.initialize(this);
        RemoteConfigManager.getInstance().initialize();
        RemoteConfigManager.getInstance().fetchConfig();
    }
}
