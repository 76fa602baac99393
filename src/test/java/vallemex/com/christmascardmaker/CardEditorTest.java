/*
 * Drives the card editor the way a user reaches it: from the grid, through the yes/no dialog, and,
 * for yes, through the message form. The tests cover dragging the two texts, closing an open
 * picker list, and the font, colour and card pickers with their first-time flags and ads. They
 * also cover saving and sharing the card through a media store provider registered under the
 * platform's authority, and the storage permission request. TestSupport helpers do the navigation.
 */
package vallemex.com.christmascardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

import app.prefs.AppPreferences;
import vallemex.com.christmascardmaker.cardactivity.MainActivity;
import vallemex.com.christmascardmaker.cardactivity.NextActivity;

/** Card editor, font, colour, card, share, storage permission. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
    /** The grid, card N, then "yes" and the form with a message, or "No" (message null). */
    private MainActivity openEditor(int card, String message, String name) {
        // With No the editor opens straight from the dialog, and name is not used.
        if (message == null) {
            return TestSupport.pickCard(card, DialogInterface.BUTTON_NEGATIVE, MainActivity.class);
        }
        // Yes opens the form; its fab sends the typed texts on to the editor.
        NextActivity form = TestSupport.pickCard(card, DialogInterface.BUTTON_POSITIVE, NextActivity.class);
        ((EditText) form.findViewById(R.id.occasion_message)).setText(message);
        ((EditText) form.findViewById(R.id.user_name)).setText(name);
        form.findViewById(R.id.fab).performClick();
        return TestSupport.startNext(form, MainActivity.class);
    }

    private TextView text(Activity editor, int id) {
        return editor.findViewById(id);
    }

    private int background(MainActivity editor) {
        // The resource id Robolectric recorded when it created the background drawable, which
        // tells which card is shown.
        return shadowOf(editor.findViewById(R.id.background).getBackground()).getCreatedFromResId();
    }

    /** Opens a picker with its button, and taps row N of the list it shows. */
    private ListAdapter pick(MainActivity editor, int button, int row, int rowView) {
        editor.findViewById(button).performClick();
        ListView list = editor.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // A negative row only opens the list, for tests that check what opening a picker does.
        if (row >= 0) {
            // The click goes to the view inside the row that the given id names, not to the row
            // itself.
            adapter.getView(row, null, list).findViewById(rowView).performClick();
        }
        return adapter;
    }

    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All four events share one time, since the drag listener reads only positions.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Events made by obtain carry no offset, so raw and local positions agree. The midway move
        // checks that each move is measured from the down and not from the previous move: going
        // from (10,10) through (25,40) to (40,70), the view ends up 30 to the right and 60 down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void editorShowsCardAndTextsThatCanBeDragged() {
        MainActivity editor = openEditor(4, "Merry Christmas, all", "Ben");
        assertEquals(R.drawable.christmas5, background(editor));
        TextView message = text(editor, R.id.occasion_message);
        TextView name = text(editor, R.id.text_user_name);
        assertEquals("Merry Christmas, all", message.getText().toString());
        assertEquals("Ben", name.getText().toString());
        assertEquals(Color.BLACK, message.getCurrentTextColor());
        assertEquals(Color.BLACK, name.getCurrentTextColor());

        float x = message.getX();
        float y = message.getY();
        drag(message, 10, 10, 40, 70);
        assertEquals(x + 30, message.getX(), 0.01);
        assertEquals(y + 60, message.getY(), 0.01);
        // Idling afterwards must not reset the position.
        TestSupport.idle();
        assertEquals(x + 30, message.getX(), 0.01);

        float nameX = name.getX();
        // A leftward drag from 50 to 20 moves the name 30 to the left.
        drag(name, 50, 5, 20, 5);
        assertEquals(nameX - 30, name.getX(), 0.01);
    }

    @Test
    public void tapOnTheScreenOrBackClosesAnOpenListFirst() {
        MainActivity editor = openEditor(0, null, null);
        ListView list = editor.findViewById(R.id.listView);
        pick(editor, R.id.fab_change_font, -1, 0);
        // A tap on the screen background closes the list by clearing its adapter.
        editor.findViewById(R.id.screen_background).performClick();
        assertNull(list.getAdapter());
        assertNull(list.getBackground()); // so a closed list covers none of the card

        pick(editor, R.id.fab_change_text_color, -1, 0);
        // The first back press only closes the list; the second reaches the activity and finishes
        // it.
        editor.onBackPressed();
        assertNull(list.getAdapter());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void fontRowSetsThatFontOnBothTexts() {
        MainActivity editor = openEditor(0, null, null);
        ListAdapter fonts = pick(editor, R.id.fab_change_font, 6, R.id.fonttext);
        // Ten fonts. Row 6 shows the sample "Aa" in its own typeface, and tapping that row puts
        // the same typeface on both texts.
        assertEquals(10, fonts.getCount());
        TextView sample = (TextView) fonts.getView(6, null, null);
        assertEquals("Aa", sample.getText().toString());
        assertEquals(shadowOf(sample.getTypeface()).getFontDescription().getFamilyName(),
                shadowOf(text(editor, R.id.occasion_message).getTypeface()).getFontDescription().getFamilyName());
        Typeface chosen = text(editor, R.id.text_user_name).getTypeface();
        assertEquals("Kingthings_Christmas.ttf", shadowOf(chosen).getFontDescription().getFamilyName());
    }

    @Test
    public void colourSwatchSetsThatColourOnBothTexts() {
        MainActivity editor = openEditor(0, null, null);
        ListAdapter colours = pick(editor, R.id.fab_change_text_color, 5, R.id.text_color);
        // Eleven swatches; row 5 is #4d79ff.
        assertEquals(11, colours.getCount());
        assertEquals(Color.parseColor("#4d79ff"), text(editor, R.id.occasion_message).getCurrentTextColor());
        assertEquals(Color.parseColor("#4d79ff"), text(editor, R.id.text_user_name).getCurrentTextColor());
    }

    @Test
    public void cardThumbnailMakesThatCardTheBackground() {
        MainActivity editor = openEditor(0, null, null);
        ListAdapter cards = pick(editor, R.id.fab_change_card_degin, 26, R.id.color_list);
        // 27 cards; row 26, the last one, is newyr6.
        assertEquals(27, cards.getCount());
        assertEquals(R.drawable.newyr6, background(editor));
    }

    @Test
    public void pickersClearTheirFirstTimeFlagAndShowAnAdOnlyWhenConfigured() {
        MainActivity editor = openEditor(0, null, null);
        AppPreferences prefs = new AppPreferences(editor);
        // Clears earlier dialogs so the null checks below see only what the pickers open.
        ShadowDialog.reset();
        pick(editor, R.id.fab_change_font, -1, 0);
        assertFalse(prefs.getAdFlag("is_first_time_font_change"));
        // The font picker clears its flag but opens no ad, because fbInsAdWillAppear is false by
        // default.
        assertNull(ShadowDialog.getLatestDialog());

        TestSupport.setConfig("fbInsAdWillAppear", "true");
        try {
            // With the flag on, the first time the card picker opens it shows the wait dialog and
            // clears its flag. The second time it finds the flag cleared and shows no dialog.
            pick(editor, R.id.fab_change_card_degin, -1, 0);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_wait));
            assertFalse(prefs.getAdFlag("is_first_time_card_change"));
            ShadowDialog.reset();
            pick(editor, R.id.fab_change_card_degin, -1, 0);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            TestSupport.restoreConfig("fbInsAdWillAppear");
        }
    }

    /** The device's media store, as far as the share uses it: each inserted image is a file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The ids handed out by insert, starting at 1.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert returns the given uri with the next id appended.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id from the uri picks the file in the cache directory, so the test can read what
            // was written for each entry.
            File file = new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed for any update.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Test
    public void shareSavesAndSharesTheCardAndShowsAnAdOnReturn() {
        // Saving the card needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the media store's authority, so the app's resolver calls reach this
        // provider.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity editor = openEditor(2, null, null);
        // Clears earlier dialogs so the last check sees only the dialog that the returned result
        // opens.
        ShadowDialog.reset();

        editor.findViewById(R.id.fab).performClick();

        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Card saved", toast.getText().toString());
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The chooser is started for a result with code 101, and its return brings up the wait
        // dialog.
        assertEquals(101, started.requestCode);
        assertEquals("Share card using:", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri's entry has bytes written to it through openFile.
        assertTrue(new File(media.getContext().getCacheDir(), "media" + ContentUris.parseId(stream)).length() > 0);
        // The card is also saved as a non-empty PNG under ChristmasCards on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ChristmasCards").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_wait));
    }

    /** A media store that takes no image file, as when its storage can't be written. */
    public static class FullMediaStoreProvider extends MediaStoreProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every open fails, as it does in a provider that can't create the file.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    public void shareWithoutAMediaStoreEntryOnlySavesTheCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(FullMediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity editor = openEditor(2, null, null);

        editor.findViewById(R.id.fab).performClick();

        // The last start is still the permission request; no chooser came after it.
        assertEquals(200, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // The PNG is still saved even though the share went no further.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "ChristmasCards").listFiles().length);
    }

    @Test
    public void storagePermissionIsAskedAndExplainedBeforeAskingAgainAfterADenialWithRationale() {
        MainActivity editor = openEditor(0, null, null);
        // Opening the editor asks for write storage with request code 200.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        editor.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant only writes a log line.
        assertTrue(TestSupport.logged("Permigranted", "onRequestPermissionsResult"));

        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // A denial while a rationale should be shown asks for nothing at once; the dialog explains
        // first.
        editor.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(editor).getLastRequestedPermission());
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This permission is important to share.", shadowOf(explanation).getMessage().toString());
        // Accepting the explanation asks again with the same code.
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ShadowActivity.PermissionsRequest again = shadowOf(editor).getLastRequestedPermission();
        assertNotSame(request, again);
        assertEquals(200, again.requestCode);

        // An empty result, as when the request is cancelled, leads to no further request.
        editor.onRequestPermissionsResult(200, request.requestedPermissions, new int[0]);
        assertSame(again, shadowOf(editor).getLastRequestedPermission());
    }
}
