/*
 * Runs ad behaviour under Robolectric: the editor's banner and its interstitial, timed against the
 * wait dialog; the grid with willShowAd turned off; and the config lists that decide where ads go.
 * Time is advanced with TestSupport.idleFor, and the interstitial's progress is read from its log
 * lines. Config changes are undone in finally blocks so that later tests see the defaults.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPreferences;
import vallemex.com.christmascardmaker.cardactivity.MainActivity;
import vallemex.com.christmascardmaker.cardactivity.NewCardSelection;
import vallemex.com.christmascardmaker.utils.ConfigLists;

/** Ads: the interstitial with its wait dialog, the banner, and the placement lists. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The log line that marks a finished interstitial load, looked for under the FBAudienceNetwork
     * tag.
     */
    private static final String LOADED = "Interstitial ad is loaded and ready to be displayed!";

    /**
     * The banner is the first child of the given container; the cast fails if any other view comes
     * first.
     */
    private static AdView banner(ViewGroup container) {
        return (AdView) container.getChildAt(0);
    }

    @Test
    public void editorShowsWaitDialogThenLoadsAndShowsTheInterstitialAndBanner() {
        MainActivity editor = TestSupport.pickCard(0, DialogInterface.BUTTON_NEGATIVE, MainActivity.class);

        // One child means the banner has put its loaded ad view inside itself.
        assertEquals(1, banner((ViewGroup) editor.findViewById(R.id.add_layout)).getChildCount());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        String text = ((TextView) wait.findViewById(R.id.tv_ad_wait)).getText().toString();
        // The countdown in the message is a single digit.
        assertTrue(text, text.matches("Please Wait \\d Seconds while ad is loading\\.\\.\\."));

        // These two steps place the load between 1900 and 2000 ms of idling after the editor
        // opened.
        TestSupport.idleFor(1900);
        assertFalse(TestSupport.logged("FBAudienceNetwork", LOADED));
        TestSupport.idleFor(100);
        assertTrue(TestSupport.logged("FBAudienceNetwork", LOADED));
        assertTrue(TestSupport.logged("FBAudienceNetwork", "Interstitial ad displayed."));
        // The wait dialog stays open for up to another second after the interstitial is shown.
        assertTrue(wait.isShowing());
        TestSupport.idleFor(1000);
        assertFalse(wait.isShowing());
    }

    @Test
    public void withWillShowAdOffNothingIsLoaded() {
        TestSupport.setConfig("willShowAd", "false");
        try {
            // A counted ad makes the grid take its interstitial path, so the wait dialog appears
            // even with the flag off.
            new AppPreferences(RuntimeEnvironment.getApplication()).incrementAddCount();
            NewCardSelection grid = Robolectric.buildActivity(NewCardSelection.class).setup().get();
            AdView adView = banner((ViewGroup) grid.findViewById(R.id.add_layout));
            // With willShowAd false the banner stays empty, and after three seconds no
            // interstitial has loaded.
            assertEquals(0, adView.getChildCount());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            TestSupport.idleFor(3000);
            assertFalse(TestSupport.logged("FBAudienceNetwork", LOADED));
        } finally {
            TestSupport.restoreConfig("willShowAd");
        }
    }

    @Test
    public void placementListsMatchWholeEntriesOnly() {
        // each list is "1,3,4" in the app's defaults
        TestSupport.awaitDefaults();
        // With "1,3,4", "4" is a whole entry and matches. "1,3" spans two entries, " 3" has a
        // leading space that no entry has, and "2" is not in the list.
        assertTrue(ConfigLists.isInBottomAdList("4"));
        assertFalse(ConfigLists.isInBottomAdList("1,3"));
        assertTrue(ConfigLists.isInContainAdList("3"));
        assertFalse(ConfigLists.isInContainAdList(" 3"));
        assertTrue(ConfigLists.isInBannerAdList("1"));
        assertFalse(ConfigLists.isInBannerAdList("2"));
    }
}
