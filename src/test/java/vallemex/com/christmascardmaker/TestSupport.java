package vallemex.com.christmascardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import vallemex.com.christmascardmaker.cardactivity.NewCardSelection;

/**
 * What the tests share: running the main looper, following started activities, reading the log,
 * and switching a remote config value (the real client's defaults, set asynchronously).
 */
final class TestSupport {
    private TestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, as Android would, and shows it. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the launcher grid, taps card N, answers the dialog with the given button. */
    static <T extends Activity> T pickCard(int card, int button, Class<T> next) {
        NewCardSelection grid = Robolectric.buildActivity(NewCardSelection.class).setup().get();
        GridView gridView = grid.findViewById(R.id.grid_view);
        gridView.getAdapter().getView(card, null, gridView).findViewById(R.id.cardimage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        return startNext(grid, next);
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Sets one remote config default, keeping the others; returns the value it had. */
    static String setConfig(String key, String value) throws InterruptedException {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        String before = config.getString(key);
        Map<String, Object> defaults = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : config.getAll().entrySet()) {
            defaults.put(entry.getKey(), entry.getValue().asString());
        }
        defaults.put(key, value);
        config.setDefaultsAsync(defaults);
        awaitConfig(key, value);
        return before;
    }

    /** Puts the app's own defaults back, once the given key reads the given value again. */
    static void restoreConfig(String key, String value) throws InterruptedException {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        awaitConfig(key, value);
    }

    private static void awaitConfig(String key, String value) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!FirebaseRemoteConfig.getInstance().getString(key).equals(value)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("config " + key + " never became " + value);
            }
            Thread.sleep(10);
        }
    }
}
