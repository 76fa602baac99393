/*
 * Checks start-up and push handling as the app sees them on a device. The start test reads the
 * remote config defaults and then waits for the offline fetch to fail. The messaging tests build
 * intents in the client's format and pass them through FcmBroadcastProcessor, so the client
 * library itself starts the app's messaging service. They then check the token broadcast and the
 * stored token, and the posted notifications with their channel, texts and tap intents.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vallemex.com.christmascardmaker.cardactivity.RemoteConfigManager;

/** App start, push notification, new push token, both handed over by the messaging client. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    /** A push message as the messaging client receives it. */
    private static Intent message(String title, String body, String link) {
        // Without a title the notification keys are left out, which makes a data-only message. The
        // link always goes in as a data extra, even when it is null.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        if (title != null) {
            intent.putExtra("gcm.n.e", "1");
            intent.putExtra("gcm.n.title", title);
            intent.putExtra("gcm.n.body", body);
        }
        return intent.putExtra("link", link);
    }

    /**
     * Hands an event over as the messaging client does: it queues the event and starts the one
     * service that resolves MESSAGING_EVENT in this package, which takes the event on its own thread.
     * The flag is the one the system sets on a high-priority message: with it the client starts the
     * service instead of binding to it.
     */
    private static void deliver(Intent event) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        event.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // The returned task completes once the event is queued for the service.
        Task<Integer> queued = new FcmBroadcastProcessor(app).process(event);
        // Waits up to 200 × 50 ms, that is 10 s, for the queue.
        for (int i = 0; i < 200 && !queued.isComplete(); i++) {
            Thread.sleep(50);
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.google.firebase.MESSAGING_EVENT", start.getAction());
        // The service class is taken from the started intent rather than named here, so the test
        // follows what the manifest resolves. startCommand(0, 1) passes flags 0 and start id 1.
        Service service = Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(Service.class), start)
                .create().startCommand(0, 1).get();
        // Polls for up to 10 s until the service stops itself, idling the main looper each round
        // so that work posted there can run.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Every notification posted so far in this test, in the order the shadow manager keeps.
     */
    private static List<Notification> notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void startSetsUpFirebaseAdsAndRemoteConfigAndLogsTheFetch() throws Exception {
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(TestSupport.logged("AudienceNetworkAds", "initialized"));
        TestSupport.awaitDefaults();
        // Until a fetch succeeds the manager serves the defaults: ads on, the interstitial flag
        // off, the placement ids, and "1,3,4" for each placement list.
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
        // The failed fetch leaves the defaults in place.
        assertTrue(config.isWillShowAd());
    }

    @Test
    public void aTokenAndThenAMessageReachTheAppThroughTheClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver hand the token back to the test.
        final String[] received = new String[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter("registrationComplete"));

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-123"));
        assertEquals("token-123", received[0]);
        // The same token is also stored under DeviceToken in the Patient_Details preferences.
        assertEquals("token-123", context.getSharedPreferences("Patient_Details", 0).getString("DeviceToken", null));

        deliver(message("Season's greetings", "New cards are in", "https://example.org/cards"));
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification goes to channel "26", and that channel has to exist, because Android 8
        // and later show no notification without one.
        assertEquals("26", notification.getChannelId());
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("26"));
        assertEquals("Season's greetings", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New cards are in", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the message's link with ACTION_VIEW.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://example.org/cards"), tap.getData());

        TestSupport.idleFor(5);
        deliver(message("Second", "Another", null));
        posted = notifications();
        assertEquals(2, posted.size());
        // The test does not rely on the order of the two notifications, so it finds the second by
        // its title.
        Notification second = posted.get("Second".equals(posted.get(0).extras.getString(Notification.EXTRA_TITLE)) ? 0 : 1);
        assertEquals("Second", second.extras.getString(Notification.EXTRA_TITLE));
        // Without a link the tap intent has no data.
        assertNull(shadowOf(second.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void dataOnlyMessagePostsNothing() throws Exception {
        deliver(message(null, null, "https://example.org/cards"));
        // A message without notification keys posts nothing, even though it carries a link.
        assertTrue(notifications().isEmpty());
    }
}
