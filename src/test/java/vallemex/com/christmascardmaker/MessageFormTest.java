/*
 * Robolectric tests of the card message form, its preset-message list and its emoji popup. Each
 * test reaches NextActivity the way a user does, through TestSupport.pickCard. It then clicks
 * views and checks the snackbar, saved preferences, the clipboard, the popup and the activity that
 * was started next. Started activities are not brought up by themselves: TestSupport.startNext
 * builds the next one from the intent the previous one recorded, so every click that starts an
 * activity must come before that call. The static NextActivity.shouldShowAd is shared by all
 * tests, so the emoji tests set it before opening the form.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.prefs.AppPreferences;
import vallemex.com.christmascardmaker.cardactivity.ChristmasCardDefaultText;
import vallemex.com.christmascardmaker.cardactivity.MainActivity;
import vallemex.com.christmascardmaker.cardactivity.NextActivity;

/** Message form, preset messages, emoji keyboard. */
@RunWith(RobolectricTestRunner.class)
public class MessageFormTest {
    /** Opens the form as a user does: the grid, a card, "yes". */
    private NextActivity openForm() {
        // pickCard throws AssertionError unless the activity started after the positive answer is
        // NextActivity.
        return TestSupport.pickCard(3, DialogInterface.BUTTON_POSITIVE, NextActivity.class);
    }

    private EditText message(NextActivity form) {
        return form.findViewById(R.id.occasion_message);
    }

    private ChristmasCardDefaultText openPresets(NextActivity form) {
        // Opening the presets finishes the form, so coming back from the list always goes through
        // a new NextActivity built by startNext.
        form.findViewById(R.id.text_message).performClick();
        assertTrue(form.isFinishing());
        return TestSupport.startNext(form, ChristmasCardDefaultText.class);
    }

    private RadioButton row(RecyclerView list, int position) {
        // RecyclerView only binds rows near the visible area, so the list is scrolled and the
        // looper run before the holder is looked up; without this,
        // findViewHolderForAdapterPosition returns null and the chain throws. The view is fetched
        // again on every call because rows are recycled.
        list.scrollToPosition(position);
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.message_default);
    }

    @Test
    public void emptyMessageShowsSnackbarAndStays() {
        NextActivity form = openForm();
        assertEquals("Mery Christmas", form.getSupportActionBar().getTitle().toString());

        form.findViewById(R.id.fab).performClick();
        // Runs posted work so the snackbar is on screen before its text view is looked up.
        TestSupport.idle();

        TextView snack = form.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("* field can't be empty", snack.getText().toString());
        // An empty message must neither start the next screen nor close the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void messageAndNameAreSavedAndShownOnTheCard() {
        NextActivity form = openForm();
        message(form).setText("Happy holidays");
        ((EditText) form.findViewById(R.id.user_name)).setText("Ana");
        form.findViewById(R.id.fab).performClick();

        // A fresh AppPreferences reads the values back under the keys "message" and "name",
        // showing they were stored and not only held by the form.
        HashMap<String, String> saved = new AppPreferences(form).getMessageDetails();
        assertEquals("Happy holidays", saved.get("message"));
        assertEquals("Ana", saved.get("name"));
        MainActivity editor = TestSupport.startNext(form, MainActivity.class);
        assertEquals("Happy holidays", ((TextView) editor.findViewById(R.id.occasion_message)).getText().toString());
        assertEquals("Ana", ((TextView) editor.findViewById(R.id.text_user_name)).getText().toString());
    }

    @Test
    public void presetIsCopiedAndPastedAfterOk() {
        ChristmasCardDefaultText presets = openPresets(openForm());
        RecyclerView list = presets.findViewById(R.id.recycler_view);
        // With 22 rows, position 21 is the last one used below.
        assertEquals(22, list.getAdapter().getItemCount());

        RadioButton third = row(list, 2);
        // Clicking a row copies its text to the clipboard at once, before OK is pressed.
        third.performClick();
        String text = third.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) presets.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        presets.findViewById(R.id.ok).performClick();
        // OK starts a new form whose message field holds the chosen row's text.
        assertEquals(text, message(TestSupport.startNext(presets, NextActivity.class)).getText().toString());
    }

    @Test
    public void cancelLeavesTheMessageEmptyThoughTheClipboardHoldsText() {
        ChristmasCardDefaultText presets = openPresets(openForm());
        row((RecyclerView) presets.findViewById(R.id.recycler_view), 0).performClick();

        presets.findViewById(R.id.cancle).performClick();
        // Cancel starts a form with an empty message even though the clipboard still holds row 0's
        // text, so the paste follows OK and not the clipboard contents.
        assertEquals("", message(TestSupport.startNext(presets, NextActivity.class)).getText().toString());
    }

    @Test
    public void presetsAreOneRadioGroupAlsoAfterScrolling() {
        ChristmasCardDefaultText presets = openPresets(openForm());
        RecyclerView list = presets.findViewById(R.id.recycler_view);

        row(list, 0).performClick();
        // Scrolling to the end and back lets row 0's view be recycled, so the check below shows
        // that the checked state follows the adapter position and not the view.
        row(list, 21);
        row(list, 0);
        row(list, 1).performClick();
        assertFalse(row(list, 0).isChecked());

        // Rows far apart still act as one group: checking 21 unchecks 1.
        row(list, 21).performClick();
        assertFalse(row(list, 1).isChecked());
        assertTrue(row(list, 21).isChecked());
    }

    @Test
    public void emojiKeyboardOpensInsertsAndCloses() {
        // With no ad, the popup holds only the emoji grid, which is why one child is expected
        // below.
        NextActivity.shouldShowAd = false;
        NextActivity form = openForm();
        ImageView button = form.findViewById(R.id.emoji_btn);
        EditText message = message(form);
        message.setText("Hi!");
        // The cursor sits between "Hi" and "!", so an emoji inserted there gives "Hi" + emoji +
        // "!".
        message.setSelection(2);

        button.performClick();
        TestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open, the button shows the keyboard icon; log lines are matched by
        // substring under the "MainActivity" tag.
        assertEquals(R.drawable.keyboard, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(TestSupport.logged("MainActivity", "Keyboard opened!"));
        ViewGroup content = (ViewGroup) popup.getContentView();
        assertEquals(1, content.getChildCount());

        GridView emojis = (GridView) content.getChildAt(0);
        String emoji = (String) emojis.getAdapter().getItem(0);
        emojis.performItemClick(null, 0, 0);
        assertEquals("Hi" + emoji + "!", message.getText().toString());

        // A second tap closes the popup and puts the smiley icon back.
        button.performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.smiley_icon, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(TestSupport.logged("MainActivity", "Keyboard closed"));

        button.performClick();
        assertTrue(popup.isShowing());
        // The third tap reopens the same PopupWindow instance rather than building a new one.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void emojiKeyboardShowsABannerOnceAMessageWasSubmitted() {
        NextActivity.shouldShowAd = true;
        NextActivity form = openForm();
        form.findViewById(R.id.emoji_btn).performClick();
        TestSupport.idle();

        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With ads on, the popup's first child is a container whose first child is the AdView.
        ViewGroup adContainer = (ViewGroup) content.getChildAt(0);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // Resets the shared static so later tests in the same process start with no ad.
        NextActivity.shouldShowAd = false;
    }
}
