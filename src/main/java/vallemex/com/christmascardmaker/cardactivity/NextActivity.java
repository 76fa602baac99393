/*
 * Lets the user write a card message and a name, then passes them on to the card screen. On
 * creation the message box takes the clipboard text when ChristmasCardDefaultText.selectedAction
 * is 1, and is cleared otherwise. Tapping the message label opens the default-text picker. The
 * button opens a new emoji popup on each tap. The confirm button requires a non-empty message,
 * saves message and name to preferences, sets the shared static shouldShowAd, and starts
 * MainActivity with the card position read at startup. Both transitions call finish(), so Back
 * does not return to this screen.
 */
package vallemex.com.christmascardmaker.cardactivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.emoji.resources.popup.EmojiPopup;
import app.prefs.AppPreferences;

import com.google.android.material.snackbar.Snackbar;

import vallemex.com.christmascardmaker.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class NextActivity extends AppCompatActivity {
    // LogCat tag

    private static final String TAG = MainActivity.class.getSimpleName();
    ClipboardManager clipboard;
    /**
     * Card position read once from preferences in onCreate and forwarded as the "id" extra.
     */
    int cardId;

    TextView messageTextView;

    EditText userNameEdit;
    View rootView;
    ImageView emojiButton;
    EmojiconEditText occasionEdit, messageEdit;


    /**
     * Static, so it lasts across instances for the whole process: false until the first valid
     * submit sets it true, and read whenever an emoji popup is configured.
     */
    public static Boolean shouldShowAd = false;

    AppPreferences prefs;

    EmojiPopup emojiPopup;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LinearLayout addLayout = findViewById(R.id.add_layout);


        getSupportActionBar().setTitle("Mery Christmas");

        occasionEdit = findViewById(R.id.occasion);
        messageEdit = findViewById(R.id.occasion_message);
        messageTextView = findViewById(R.id.text_message);
        rootView = findViewById(R.id.root_view);
        emojiButton = findViewById(R.id.emoji_btn);
        userNameEdit = findViewById(R.id.user_name);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        prefs = new AppPreferences(NextActivity.this);
        cardId = prefs.getPosition();

        //set copied text from edit and get copied text from clipboard and set in message edit
        try {
            // This chain throws if there is no primary clip or the item has no text; the catch
            // below swallows that, so the message box keeps whatever the layout gave it.
            String message = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            System.out.println("Message" + message);
            // The value 1 means the default-text picker put a message on the clipboard; anything
            // else clears the box.
            if (ChristmasCardDefaultText.selectedAction == 1) {
                messageEdit.setText(message);

            } else {
                messageEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NextActivity.this, ChristmasCardDefaultText.class);
                startActivity(intent);
                // Finishing here means the picker screen, not this one, is what the user returns
                // to.
                finish();
            }
        });



        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Create the View, passing in the rootView and editText
                emojiPopup = new EmojiPopup(NextActivity.this, rootView, messageEdit, emojiButton);

                emojiPopup.setup();

                // Set the resource id of the icons to toggle between the emoji keyboard and system keyboard
                emojiPopup.setIconIds(R.drawable.keyboard, R.drawable.smiley_icon);

                // Attach the listener
                emojiPopup.setKeyboardListener(new EmojiPopup.KeyboardListener() {
                    @Override
                    public void onKeyboardClose() {
                        Log.e(TAG, "Keyboard closed");
                    }

                    @Override
                    public void onKeyboardOpen() {
                        Log.e(TAG, "Keyboard opened!");
                    }
                });

                // Passes the current static flag, so a popup opened after a submit in this process
                // gets true.
                emojiPopup.setOption(shouldShowAd);

            }
        });

        // Asks for the soft keyboard on the occasion field as soon as the screen is built.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(occasionEdit, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        Button fab = findViewById(R.id.fab);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the message is required; the user name may be blank, and a message of only
                // spaces passes this check.
                if (messageEdit.getText().toString().equals("")) {
                    Snackbar snack = Snackbar.make(view, "* field can't be empty", Snackbar.LENGTH_LONG).setAction("Action", null);
                    snack.show();

                } else {
                    Intent intent = new Intent(NextActivity.this, MainActivity.class);
                    intent.putExtra("is_ad_show", "y");
                    intent.putExtra("id", cardId);
                    intent.putExtra("section", "");
                    // Message and name are stored before the next activity starts, and the flag is
                    // set, so both are in place when it runs.
                    prefs.saveMessageAndName(messageEdit.getText().toString(),userNameEdit.getText().toString() );
                    shouldShowAd = true;
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


}
