/*
 * Tests the card grid, the screen the app opens with. The tests cover its contents, action bar,
 * banner and first-time flags, the interstitial that follows a counted ad, the menu's store links
 * and share, and what tapping a card does. A card tap shows a dialog. Yes stores the card's
 * position and opens the message form; No clears any stored message and name and opens the editor
 * on that card.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPreferences;
import vallemex.com.christmascardmaker.cardactivity.MainActivity;
import vallemex.com.christmascardmaker.cardactivity.NewCardSelection;
import vallemex.com.christmascardmaker.cardactivity.NextActivity;

/** Card grid, its menu, picking a card. */
@RunWith(RobolectricTestRunner.class)
public class CardGridTest {
    /**
     * The prefix of every store link the menu opens.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    @Test
    public void gridShowsCardsBannerFlagsAndDatabaseValue() {
        NewCardSelection activity = TestSupport.launchGrid();

        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(27, grid.getAdapter().getCount());
        assertEquals("Select Card", activity.getSupportActionBar().getTitle().toString());
        int options = activity.getSupportActionBar().getDisplayOptions();
        // Only these two bits are compared, so other display options may also be set.
        assertEquals(androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_HOME,
                options & (androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_HOME));
        // The banner is the first child of add_layout; one child means its ad view loaded.
        LinearLayout banner = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.add_layout)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        AppPreferences prefs = new AppPreferences(activity);
        // A fresh grid has all three first-time flags set to true.
        for (String flag : new String[]{"is_first_time_font_change", "is_first_time_card_change", "is_first_time_color_change"}) {
            assertTrue(flag, prefs.getAdFlag(flag));
        }
        // The database read logs the value it got, which is null here.
        assertTrue(TestSupport.logged("FirebaseDatabase", "Value is: null"));
        // no ad count saved yet: no interstitial
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseResetsFlagsAndToleratesTheUnregisteredReceiver() {
        ActivityController<NewCardSelection> controller = Robolectric.buildActivity(NewCardSelection.class).setup();
        AppPreferences prefs = new AppPreferences(controller.get());
        prefs.setAdFlag("is_first_time_font_change", false);
        controller.pause();
        // Pausing sets the flag back to true, and the pause must finish without an exception.
        assertTrue(prefs.getAdFlag("is_first_time_font_change"));
    }

    @Test
    public void interstitialShowsOnceTheEditorHasCountedAnAd() {
        // Counting an ad before launch makes the grid open the wait dialog.
        new AppPreferences(RuntimeEnvironment.getApplication()).incrementAddCount();
        TestSupport.launchGrid();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_wait));
    }

    @Test
    public void menuOpensStorePagesAndSharesTheApp() {
        NewCardSelection activity = TestSupport.launchGrid();
        String[] expected = {STORE + "details?id=vallemex.com.christmascardmaker", STORE + "details?id=com.example.cardmaker",
                STORE + "developer?id=ExampleArcade", STORE + "developer?id=ExampleStudio"};
        int[] items = {R.id.rate_us, R.id.allcard, R.id.more_app, R.id.earning_app};
        // Each item must open its store page with ACTION_VIEW, in the order of expected.
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(expected[i]), intent.getData());
        }

        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text includes the app's own store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(expected[0]));
    }

    @Test
    public void menuWithoutAMarketAppShowsAToast() {
        NewCardSelection activity = TestSupport.launchGrid();
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // handles an intent, as happens on a device without a market app. The menu then shows the
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int item : new int[]{R.id.rate_us, R.id.allcard, R.id.more_app, R.id.earning_app}) {
            ShadowToast.reset();
            shadowOf(activity).clickMenuItem(item);
            // The toast message starts with a space.
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void yesSavesTheCardAndOpensTheMessageForm() {
        AlertDialog dialog = TestSupport.tapCard(TestSupport.launchGrid(), 5);
        assertTrue(dialog.isShowing());
        // The prompt is matched exactly as written, including its double space.
        assertEquals("You wanted to make Card with own message  ???",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        NextActivity form = TestSupport.pickCard(5, DialogInterface.BUTTON_POSITIVE, NextActivity.class);
        // Yes stores the tapped card's position, which is 5.
        assertEquals(5, new AppPreferences(form).getPosition());
    }

    @Test
    public void noClearsTheDetailsAndOpensTheEditorWithTheTappedCard() {
        // An old message and name are saved first so the test can see No remove them.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveMessageAndName("old message", "old name");

        MainActivity editor = TestSupport.pickCard(7, DialogInterface.BUTTON_NEGATIVE, MainActivity.class);
        View background = editor.findViewById(R.id.background);
        // Card index 7 shows christmas8, one above the index, just as card 4 shows christmas5 in
        // the editor tests.
        assertEquals(R.drawable.christmas8, shadowOf(background.getBackground()).getCreatedFromResId());
        SharedPreferences saved = editor.getSharedPreferences("Patient_Details", 0);
        assertFalse(saved.contains("message"));
        assertFalse(saved.contains("name"));
    }
}
