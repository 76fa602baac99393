package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vallemex.com.christmascardmaker.cardactivity.RemoteConfigManager;
import vallemex.com.christmascardmaker.gcm.MyFirebaseInstanceIDService;
import vallemex.com.christmascardmaker.gcm.MyFirebaseMessagingService;

/** J1 app start, J14 push notification, J15 new push token. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private static RemoteMessage message(String title, String body, String link) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        bundle.putString("link", link);
        return new RemoteMessage(bundle);
    }

    private static List<Notification> notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void startSetsUpFirebaseAdsAndRemoteConfigAndLogsTheFetch() throws Exception {
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(TestSupport.logged("AudienceNetworkAds", "initialized"));
        TestSupport.awaitDefaults();
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        assertTrue(config.isWillShowAd());
        assertFalse(config.isInsAdWillAppear());
        assertEquals("interstitial-placement-id", config.getInsAdId());
        assertEquals("banner-placement-id", config.getBannerAdId());
        assertEquals("1,3,4", config.getContainAdFlag());
        assertEquals("1,3,4", config.getBannerAdFlag());
        assertEquals("1,3,4", config.getBottomAdFlag());

        // offline here: the fetch fails within seconds, and its listener runs on the main looper
        for (int second = 0; second < 30 && !TestSupport.logged("Firebase", "Fetch failed "); second++) {
            Thread.sleep(1000);
            TestSupport.idle();
        }
        assertTrue(TestSupport.logged("Firebase", "Fetch failed "));
        assertTrue(config.isWillShowAd());
    }

    @Test
    public void notificationMessagesArePostedOnChannel26() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Season's greetings", "New cards are in", "https://example.org/cards"));

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("26", notification.getChannelId());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("26"));
        assertEquals("Season's greetings", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New cards are in", notification.extras.getString(Notification.EXTRA_TEXT));

        TestSupport.idleFor(5);
        service.onMessageReceived(message("Second", "Another", null));
        assertEquals(2, notifications().size());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message(null, null, "https://example.org/cards"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void newTokenIsSavedAndBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        final String[] received = new String[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter("registrationComplete"));

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-123");
        TestSupport.idle();

        assertEquals("token-123", received[0]);
        assertEquals("token-123", context.getSharedPreferences("Patient_Details", 0).getString("DeviceToken", null));
    }
}
