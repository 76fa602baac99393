package vallemex.com.christmascardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** Starts the launcher grid once the app's remote config defaults are in. */
    static NewCardSelection launchGrid() {
        awaitDefaults();
        NewCardSelection grid = Robolectric.buildActivity(NewCardSelection.class).setup().get();
        idle();
        return grid;
    }

    /** Taps card N as the grid shows it, and returns the dialog that asks. */
    static AlertDialog tapCard(NewCardSelection grid, int card) {
        GridView gridView = grid.findViewById(R.id.grid_view);
        gridView.getAdapter().getView(card, null, gridView).findViewById(R.id.cardimage).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts the launcher grid, taps card N, answers the dialog with the given button. */
    static <T extends Activity> T pickCard(int card, int button, Class<T> next) {
        NewCardSelection grid = launchGrid();
        tapCard(grid, card).getButton(button).performClick();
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

    /**
     * Sets one remote config default, keeping the app's others. The app's own defaults, set at its
     * start on the client's thread pool, may land after these: they are put until they stay.
     */
    static void setConfig(String key, String value) {
        awaitDefaults();
        Map<String, Object> defaults = new HashMap<>(appDefaults());
        defaults.put(key, value);
        for (int attempt = 0; attempt < 5; attempt++) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
            awaitConfig(key, value);
            sleep(300);
            if (FirebaseRemoteConfig.getInstance().getString(key).equals(value)) {
                return;
            }
        }
        throw new AssertionError("config " + key + " did not stay " + value);
    }

    /** Puts the app's own defaults back. */
    static void restoreConfig(String key) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        awaitConfig(key, appDefaults().get(key));
    }

    /**
     * Waits for the defaults that the app sets asynchronously at its start: until they land, the
     * first reads of a fresh process find none.
     */
    static void awaitDefaults() {
        awaitConfig("willShowAd", appDefaults().get("willShowAd"));
    }

    private static Map<String, String> appDefaults() {
        return DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults);
    }

    private static void awaitConfig(String key, String value) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!FirebaseRemoteConfig.getInstance().getString(key).equals(value)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("config " + key + " never became " + value);
            }
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
