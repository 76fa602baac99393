package vallemex.com.christmascardmaker.cardactivity;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The default FirebaseApp comes first: remote config needs it, and where no
        // FirebaseInitProvider ran this makes it (where one ran, it returns that app).
        FirebaseApp.initializeApp(this);

        // Ads are initialised before remote config, and the fetch starts at process start so flags
        // may be ready by the time activities query them.
        AudienceNetworkAds.initialize(this);
        RemoteConfigManager.getInstance().initialize();
        RemoteConfigManager.getInstance().fetchConfig();
    }
}
