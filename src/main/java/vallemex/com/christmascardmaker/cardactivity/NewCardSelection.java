/*
 * Shows the card picker screen: a grid of card thumbnails, a banner ad, and possibly an
 * interstitial ad, plus an options menu that opens store pages or a share sheet. On creation it
 * resets three first-time flags in preferences, which onPause resets again, so each return to the
 * picker starts them fresh. It also attaches a realtime database listener on the "coinFun" path
 * that only logs the value. onDestroy detaches that listener through the same path, so the field
 * holding it must stay set from onCreate until then.
 */
package vallemex.com.christmascardmaker.cardactivity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.AppPreferences;
import app.adapters.CardImageAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.utils.AdHelper;
import vallemex.com.christmascardmaker.utils.ConfigLists;

public class NewCardSelection extends AppCompatActivity {

    /**
     * Thumbnails in the order the adapter receives them, so a grid position indexes into this
     * array; there are 27 entries and the numbering is not contiguous.
     */
    public Integer[] cardImages = {
            R.drawable.christmas1_sm, R.drawable.christmas2_sm, R.drawable.christmas3_sm, R.drawable.christmas4_sm, R.drawable.christmas5_sm,
            R.drawable.christmas6_sm, R.drawable.christmas7_sm, R.drawable.christmas8_sm, R.drawable.christmas9_sm, R.drawable.christmas10_sm,
            R.drawable.christmas11_sm, R.drawable.christmas12_sm, R.drawable.christmas13_sm, R.drawable.christmas14_sm, R.drawable.christmas15_sm,
            R.drawable.christmas16_sm, R.drawable.christmas17_sm, R.drawable.christmas18_sm, R.drawable.christmas19_sm, R.drawable.christmas20_sm,
            R.drawable.christmas21_sm, R.drawable.christmas22_sm, R.drawable.christmas23_sm, R.drawable.christmas24_sm,R.drawable.christmas27_sm,
            R.drawable.christmas28_sm, R.drawable.newyr6_sm
    };

    Toolbar toolbar;
    CardImageAdapter cardAdapter ;
    AppPreferences adPrefs;
    private AppPreferences prefs;
    private BroadcastReceiver receiver;
    private ValueEventListener coinFunListener;

    /**
     * Container handed to the ad helper, which places the banner ad inside it.
     */
    private LinearLayout addLayout;


    /**
     * Opens a fixed store listing with a VIEW intent; if no installed app handles the link, a
     * toast is shown instead of letting ActivityNotFoundException crash the screen.
     */
    private void openCardMakerListing()
    {
        String cards_listing = "https://play.google.com/store/apps/details?id=com.example.cardmaker";
        Uri uri = Uri.parse(cards_listing);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }



    private void openDeveloperPage()
    {
        String publisherId = "ExampleStudio";
        // The publisher id is appended to the developer-page address, giving a link to that
        // publisher's list of apps.
        String developer_listing = "https://play.google.com/store/apps/developer?id=" +publisherId;
        Uri uri = Uri.parse(developer_listing);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void openRateUsPage() {
        // Builds the listing link from this app's own package name, so it follows whatever package
        // the app is installed under.
        String uri = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri rating_uri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, rating_uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a plain-text share built from the package-based listing link; wrapping it in a chooser
     * makes the user pick the target app each time.
     */
    private void shareApp()
    {
        String appurl = "Make Beautiful Christmas cards with christmas card maker. Download Now:- \n"+"https://play.google.com/store/apps/details?id="+getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT,
                "Share");
        share.putExtra(Intent.EXTRA_TEXT, appurl);
        startActivity(Intent.createChooser(share,
                getResources().getString(
                        R.string.share_using)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.card_selection_grid);

        // These three flags are set to true here and again in onPause, so both places must change
        // together.
        prefs = new AppPreferences(NewCardSelection.this);
        prefs.setAdFlag("is_first_time_font_change", true);
        prefs.setAdFlag("is_first_time_card_change", true);
        prefs.setAdFlag("is_first_time_color_change", true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        addLayout  = findViewById(R.id.add_layout);
        AdHelper.loadBannerAd(this, addLayout);
        // getSupportActionBar() is non-null only because setSupportActionBar ran above; moving
        // these calls before it would throw.
        getSupportActionBar().setTitle("Select Card");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final GridView gridView = findViewById(R.id.grid_view);
        cardAdapter = new CardImageAdapter(this, cardImages);
        gridView.setAdapter(cardAdapter);

        // The interstitial needs two checks: the stored ad count must be exactly the string "1",
        // and the remote list must contain "1". Any other count, such as "2", skips it.
        adPrefs = new AppPreferences(NewCardSelection.this);// for showing ad
        if(adPrefs.getAddCount().equals("1")){
            Log.i("Ads","onAdOpened");

            if(ConfigLists.isInContainAdList("1")){
                AdHelper.showInterstitialAd(NewCardSelection.this);
            }
        }


        // The receiver has an empty body, so any broadcast it gets changes nothing.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };

        // Read from the database; the listener is removed again in onDestroy
        coinFunListener = FirebaseDatabase.getInstance().getReference("coinFun").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean value = dataSnapshot.getValue(Boolean.class);
                Log.d("FirebaseDatabase", "Value is: " + value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("FirebaseDatabase", "Failed to read value.", error.toException());
            }
        });



    }



    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy stops database callbacks from reaching an
        // activity that is being destroyed.
        FirebaseDatabase.getInstance().getReference("coinFun").removeEventListener(coinFunListener);
        super.onDestroy();
    }

    //Overriding Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Event Handling for Individual menu item selected
    //Identify single menu item by it's id
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known menu ids run their action and return true; any other id goes to the superclass
        // handler.
        int id = item.getItemId();

        if (id == R.id.rate_us) {

            openRateUsPage();
            return true;
        }else if(id == R.id.allcard) {

            openCardMakerListing();
            return true;

        }  else if(id == R.id.more_app) {

            // Same VIEW-intent pattern as the helpers above, but it points to a different
            // publisher's page written inline.
            String developer_listing = "https://play.google.com/store/apps/developer?id=ExampleArcade";
            Uri uri = Uri.parse(developer_listing);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if(id == R.id.earning_app) {

            openDeveloperPage();
            return true;

        } else if(id == R.id.share_app) {

            shareApp();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the first-time flags again each time the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();

        prefs.setAdFlag("is_first_time_font_change", true);
        prefs.setAdFlag("is_first_time_card_change", true);
        prefs.setAdFlag("is_first_time_color_change", true);


        Log.d("NewCardSelection", "onPause");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("NewCardSelection", "onResume");



    }
}
