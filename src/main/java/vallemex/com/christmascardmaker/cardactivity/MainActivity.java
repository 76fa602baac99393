/*
 * Runs the card editor: a card background image with two touch-movable text views for message and
 * name, both filled from saved preferences. Floating buttons load a card, font or text-colour
 * picker into one shared ListView. The pickers report a choice through the ScreenListener
 * callbacks with an index into the arrays held here. Sharing captures the card view as a bitmap,
 * offers it through a chooser and saves a PNG copy, and an interstitial ad may follow when the
 * chooser returns. Ads are also loaded in onCreate, gated by remote config, ConfigLists and stored
 * first-time flags.
 */
package vallemex.com.christmascardmaker.cardactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.prefs.AppPreferences;
import app.adapters.CardColorAdapter;
import app.adapters.FontAdapter;
import app.adapters.TextColorAdapter;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.utils.AdHelper;
import vallemex.com.christmascardmaker.utils.ConfigLists;
import vallemex.com.christmascardmaker.utils.ValentineTextCollageView;

import lib.touch.gesture.listener.TextTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements ScreenListener {
    /**
     * Paired by index with cardThumbnails: the thumbnail at position i selects the image at i, so
     * both arrays must keep the same length (27) and order.
     */
    public Integer[] cardImages = {
            R.drawable.christmas1,
            R.drawable.christmas2,
            R.drawable.christmas3,
            R.drawable.christmas4,
            R.drawable.christmas5,
            R.drawable.christmas6,
            R.drawable.christmas7,
            R.drawable.christmas8,
            R.drawable.christmas9,
            R.drawable.christmas10,
            R.drawable.christmas11,
            R.drawable.christmas12,
            R.drawable.christmas13,
            R.drawable.christmas14,
            R.drawable.christmas15,
            R.drawable.christmas16,
            R.drawable.christmas17,
            R.drawable.christmas18,
            R.drawable.christmas19,
            R.drawable.christmas20,
            R.drawable.christmas21,
            R.drawable.christmas22,
            R.drawable.christmas23,
            R.drawable.christmas24,
            R.drawable.christmas27,
            R.drawable.christmas28,
            R.drawable.newyr6,
    };

    public Integer[] cardThumbnails = {
            R.drawable.christmas1_sm,
            R.drawable.christmas2_sm,
            R.drawable.christmas3_sm,
            R.drawable.christmas4_sm,
            R.drawable.christmas5_sm,
            R.drawable.christmas6_sm,
            R.drawable.christmas7_sm,
            R.drawable.christmas8_sm,
            R.drawable.christmas9_sm,
            R.drawable.christmas10_sm,
            R.drawable.christmas11_sm,
            R.drawable.christmas12_sm,
            R.drawable.christmas13_sm,
            R.drawable.christmas14_sm,
            R.drawable.christmas15_sm,
            R.drawable.christmas16_sm,
            R.drawable.christmas17_sm,
            R.drawable.christmas18_sm,
            R.drawable.christmas19_sm,
            R.drawable.christmas20_sm,
            R.drawable.christmas21_sm,
            R.drawable.christmas22_sm,
            R.drawable.christmas23_sm,
            R.drawable.christmas24_sm,
            R.drawable.christmas27_sm,
            R.drawable.christmas28_sm,
            R.drawable.newyr6_sm,
    };

    /**
     * Asset file names handed to FontAdapter and loaded by Typeface.createFromAsset in
     * onFontChanged with the picked index.
     */
    public String[] fontFiles = {
            "MerryChristmasFlake.ttf",
            "MerryChristmasStar.ttf",
            "CHRICI__.TTF",
            "First_Christmas_DEMO.ttf",
            "GrandHotel_Regular.ttf",
            "XmasTerpieceSwashes.ttf",
            "Kingthings_Christmas.ttf",
            "Nightmare_Before_Christmas.ttf",
            "WhiteLarch_PERSONAL_USE.ttf",
            "XmasTerpiece.ttf",

    };
    /**
     * Hex strings read by Color.parseColor; entry 0 is the colour both text views start with in
     * onCreate.
     */
    String colorValues[] = {"#000000", "#ffff80", "#ff1a1a", "#ccff99", "#ff80df", "#4d79ff", "#33ffff", "#990000", "#800080", "#ff0000", "#ffffff" };
    RelativeLayout background;
    int cardIndex;
    ValentineTextCollageView occasionMessageView, userNameView;
    AppPreferences savedPrefs;
    HashMap<String, String> savedValues;
    private LinearLayout addLayout;
    CardColorAdapter cardAdapter;
    ListView listView;
    FontAdapter fontAdapter;
    TextColorAdapter colorAdapter;
    private RelativeLayout screenBackground;
    /**
     * Holds the per-picker first-time flags used to show an ad at most once per picker.
     */
    private AppPreferences flagPrefs;

    /**
     * Writes the bitmap as a PNG file only when external storage is mounted; otherwise it returns
     * silently without a message.
     */
    private void saveToGallery(Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File root = Environment.getExternalStorageDirectory();
                // mkdirs returns false when the folder already exists; the result is not checked,
                // so an existing folder is reused.
                File createFolder = new File(root.getAbsolutePath() + File.separator + "ChristmasCards");
                createFolder.mkdirs();
                // The name has one-second resolution, so two saves within the same second target
                // the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                File file = new File(createFolder, "ChristmasCards" + timeStamp + ".png");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                // Try-with-resources closes the stream even when write or flush throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                    fileOutputStream.write(bytes.toByteArray());
                    fileOutputStream.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Card could not be saved", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void shareCard(Bitmap bitmap) {
        // The image is inserted into MediaStore as well as saved by saveToGallery, so each share
        // stores two copies.
        // insertImage returns null when the media store can't take the image; then there is
        // nothing to share, and the card is only saved.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        if (path != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            // Request code 101 is what onActivityResult matches to run the post-share ad check.
            startActivityForResult(Intent.createChooser(sharingIntent, "Share card using:"), 101);
        }
        // Saving runs whether or not the media store insert gave a path.
        saveToGallery(bitmap);
    }

    /**
     * The index comes from CardColorAdapter, which was built with cardThumbnails, so it stays
     * within cardImages as long as both arrays keep the same length.
     */
    @Override
    public void onCardChanged(int index) {
        background.setBackgroundResource(cardImages[index]);
    }

    /**
     * Shows the card_saved_message layout as a long toast at the top centre; the share button
     * calls it before capturing the card.
     */
    public void btntoast(View v) {
        Context context = getApplicationContext();
        View layout = getLayoutInflater().inflate(R.layout.card_saved_message, null);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * A new Typeface is created from assets on each pick and applied to both text views, so they
     * always share one font.
     */
    @Override
    public void onFontChanged(int index) {
        Typeface myFont = Typeface.createFromAsset(getAssets(), fontFiles[index]);
        occasionMessageView.setTypeface(myFont);
        userNameView.setTypeface(myFont);
    }

    /**
     * The colour index is taken from TextColorAdapter.selectedColor and applied to both text
     * views.
     */
    @Override
    public void onColorChanged(int index) {
        occasionMessageView.setTextColor(Color.parseColor(colorValues[TextColorAdapter.selectedColor]));
        userNameView.setTextColor(Color.parseColor(colorValues[TextColorAdapter.selectedColor]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share chooser's result is handled, and an ad needs both the remote flag and "4"
        // in the bottom ad list.
        if (requestCode == 101) {
            if (RemoteConfigManager.getInstance().isWillShowAd()) {
                if (ConfigLists.isInBottomAdList("4")) {
                    AdHelper.showInterstitialAd(this);
                }
            }
        }
    }

    /**
     * When a picker with items is showing, back closes only the picker; the activity closes only
     * when no picker is showing.
     */
    @Override
    public void onBackPressed() {
        if (listView.getAdapter() != null) {
            if (listView.getAdapter().getCount() > 0) {
                listView.setAdapter(null);
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main);

        flagPrefs = new AppPreferences(MainActivity.this);
        // Remote config must already be reachable here, because BaseApplication initialises it
        // before any activity starts.
        if (RemoteConfigManager.getInstance().isInsAdWillAppear()) {
            Toast.makeText(this, "Integration Done .....", Toast.LENGTH_SHORT).show();
        }

        screenBackground = findViewById(R.id.screen_background);
        // Tapping outside the card clears the picker list.
        screenBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setAdapter(null);
            }
        });


        background = findViewById(R.id.background);
        userNameView = findViewById(R.id.text_user_name);
        savedPrefs = new AppPreferences(MainActivity.this);
        savedValues = savedPrefs.getMessageDetails();
        addLayout = findViewById(R.id.add_layout);
        // Both values come from the first AppPreferences instance; the one created next is used
        // for the count, position and everything after.
        String message = savedValues.get("message");
        String name = savedValues.get("name");

        savedPrefs = new AppPreferences(this);
        savedPrefs.incrementAddCount();

        // Banner and interstitial are each gated twice: the global remote flag, then "3" in the
        // matching ConfigLists list.
        if (RemoteConfigManager.getInstance().isWillShowAd()) {

            if (ConfigLists.isInBannerAdList("3")) {
                AdHelper.loadBannerAd(MainActivity.this, addLayout);
            }


            if (ConfigLists.isInContainAdList("3")) {
                AdHelper.showInterstitialAd(this);
            }
        }

        listView = findViewById(R.id.listView);
        FloatingActionButton fabShare = findViewById(R.id.fab);
        FloatingActionButton fab_save = findViewById(R.id.save_button);
        FloatingActionButton fabChangeFont = findViewById(R.id.fab_change_font);
        FloatingActionButton fabChangeTextColor = findViewById(R.id.fab_change_text_color);
        FloatingActionButton fabChangeCardDesign =
                findViewById(R.id.fab_change_card_degin);


        occasionMessageView = findViewById(R.id.occasion_message);
        // Each text view gets its own TextTouchListener, so the two views share no touch state.
        occasionMessageView.setOnTouchListener(new TextTouchListener());
        userNameView.setOnTouchListener(new TextTouchListener());
        // Passing this as the listener routes every picker choice back into the callbacks above.
        cardAdapter = new CardColorAdapter(MainActivity.this, cardThumbnails, this);
        fontAdapter = new FontAdapter(MainActivity.this, fontFiles, this);
        colorAdapter = new TextColorAdapter(MainActivity.this, colorValues, this);

        // Hide keyboard
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The card view has a window token only once it is attached, so the call is posted to it.
        background.post(new Runnable() {
            @Override
            public void run() {
                imm.hideSoftInputFromWindow(background.getWindowToken(), 0);
            }
        });

        // The request does not block; onCreate goes on, and the answer arrives in
        // onRequestPermissionsResult under code 200.
        int permissioncheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissioncheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);

        }
        cardIndex = savedPrefs.getPosition();
        System.out.println("messagesdisplay " +cardIndex);
        // The saved position is used directly as an index, so it must lie between 0 and 26.
        background.setBackgroundResource(cardImages[cardIndex]);
        occasionMessageView.setText(message);
        userNameView.setText(name);
        occasionMessageView.setTextColor(Color.parseColor(colorValues[0]));
        userNameView.setTextColor(Color.parseColor(colorValues[0]));

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btntoast(view);
                // The drawing cache holds what the background view draws at that moment, and that
                // bitmap is shared and saved.
                background.setDrawingCacheEnabled(true);
                background.buildDrawingCache();
                Bitmap myBitmap = background.getDrawingCache();
                shareCard(myBitmap);
                try {
                    // The sleep runs on the main thread, so the screen stays unresponsive for 1000
                    // ms after each share tap.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        fabChangeFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the flag reads true the ad may show, and the flag is then cleared whether
                // or not the ad appeared, so later taps skip this block; the other two pickers
                // follow the same pattern with their own keys.
                if (flagPrefs.getAdFlag("is_first_time_font_change")) {
                    if (RemoteConfigManager.getInstance().isInsAdWillAppear()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    flagPrefs.setAdFlag("is_first_time_font_change", false);
                }

                Snackbar snackbar = Snackbar.make(view, "Change Text Font Style", Snackbar.LENGTH_LONG)
                        .setAction("Action", null);
                snackbar.show();
                // All three pickers share listView, so opening one replaces whichever was showing.
                listView.setAdapter(fontAdapter);
            }
        });
        fabChangeCardDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagPrefs.getAdFlag("is_first_time_card_change")) {
                    if (RemoteConfigManager.getInstance().isInsAdWillAppear()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    flagPrefs.setAdFlag("is_first_time_card_change", false);
                }

                Snackbar snackbar = Snackbar.make(view, "Select Card ", Snackbar.LENGTH_LONG)
                        .setAction("Action", null);
                snackbar.show();
                listView.setAdapter(cardAdapter);
            }
        });
        fabChangeTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagPrefs.getAdFlag("is_first_time_color_change")) {
                    if (RemoteConfigManager.getInstance().isInsAdWillAppear()) {
                        AdHelper.showInterstitialAd(MainActivity.this);
                    }
                    flagPrefs.setAdFlag("is_first_time_color_change", false);
                }

                Snackbar snackbar = Snackbar.make(view, "Change Text Color", Snackbar.LENGTH_LONG)
                        .setAction("Action", null);
                snackbar.show();
                listView.setAdapter(colorAdapter);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 200, the storage request from onCreate and from the dialog below, is handled.
        switch (requestCode) {
            case 200: {
                // an interrupted request delivers no results
                if (grantResults.length == 0) {
                    return;
                }
                // A grant is only logged; sharing and saving need nothing more here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("Permigranted","onRequestPermissionsResult: ");

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("This permission is important to share.")
                                .setTitle("Important permission required");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            }
                        });


                        // The explanation is shown first; its OK button asks for the permission again.
                        builder.show();
                    }
                }
                return;
            }
        }
    }
}
