/*
 * Puts an emoji grid in a popup window that stands in for the soft keyboard below an edit text.
 * The caller builds the object, sets the icons, listener and banner option, and then calls
 * setup(). The popup and its content are built on the first open, so only values set by then shape
 * it. Each open hides the soft keyboard, shows the popup at the bottom of the root view and
 * switches the button to the keyboard icon. The dismiss listener does the reverse on every close.
 */
package app.emoji.resources.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import vallemex.com.christmascardmaker.utils.AdHelper;

/**
 * Emoji keyboard for an edit text: a popup over the lower part of the root view with a grid of
 * emoji; tapping one inserts it at the edit text's cursor. setup() makes the emoji button toggle
 * the popup, and opens it for the tap that created this object.
 */
public class EmojiPopup {
    /**
     * Forty entries, shown eight per row, so the grid has five rows. The clicked item's position
     * indexes straight into this array.
     */
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋",
            "😍", "😘", "😎", "😇", "🙂", "🤗", "🎄", "🎅", "🤶", "⛄",
            "❄", "🎁", "🔔", "⭐", "🌟", "🦌", "🍪", "🥛", "🎉", "🎊",
            "🥂", "❤", "💚", "💛", "💙", "👍", "🙏", "👋", "✨", "😴",
    };

    /**
     * Told when the emoji keyboard opens and closes.
     */
    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final Activity activity;
    private final View rootView;
    private final EditText editText;
    private final ImageView emojiButton;
    /**
     * Null until the first open. After that the same window, and so the same content, is reused
     * for every toggle.
     */
    private PopupWindow popupWindow;
    /**
     * Drawable ids for the button: keyboardIcon while the popup shows, smileyIcon after it closes.
     * Both stay 0 until setIconIds() is called.
     */
    private int keyboardIcon, smileyIcon;
    /**
     * Optional; both places that call it check it for null first.
     */
    private KeyboardListener keyboardListener;
    /**
     * Read only when the content is built on the first open, so changing it afterwards does not
     * change the popup.
     */
    private boolean showAd;

    public EmojiPopup(Activity activity, View rootView, EditText editText, ImageView emojiButton) {
        this.activity = activity;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void setup() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Posted, so that it runs once the caller has set the icons, listener and option.
        emojiButton.post(new Runnable() {
            @Override
            public void run() {
                toggle();
            }
        });
    }

    public void setIconIds(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * When true, the popup shows a banner above its emoji.
     */
    public void setOption(Boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * Opens the popup if it is closed and closes it if it shows. The close path returns early and
     * leaves the icon, the soft keyboard and the listener call to the dismiss listener set below.
     */
    private void toggle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            // The height is half the root view's height at the first open and stays fixed after
            // that; a 1600 px root view gives an 800 px popup.
            popupWindow = new PopupWindow(createContent(), ViewGroup.LayoutParams.MATCH_PARENT, rootView.getHeight() / 2);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    emojiButton.setImageResource(smileyIcon);
                    inputMethodManager().showSoftInput(editText, 0);
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardClose();
                    }
                }
            });
        }
        // Hides the soft keyboard first, so that the popup takes its place; the dismiss listener
        // shows it again.
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        emojiButton.setImageResource(keyboardIcon);
        if (keyboardListener != null) {
            keyboardListener.onKeyboardOpen();
        }
    }

    private View createContent() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFEEEEEE);
        // The banner container is added first, so it sits above the grid.
        if (showAd) {
            LinearLayout adContainer = new LinearLayout(activity);
            content.addView(adContainer);
            AdHelper.loadBannerAd(activity, adContainer);
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, EMOJIS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates simple_list_item_1, whose root is a TextView holding
                // the emoji. The view is centred and its padding removed so the symbol fits a
                // narrow column.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 0, 0, 0);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selection index is -1 when the edit text has none, so both ends are clamped to
                // 0. The ends are then ordered, because a selection made backwards has its start
                // after its end. A cursor at 3 gives the range 3..3, so the emoji is inserted
                // there; a selection 5..2 gives 2..5, so that text is replaced.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJIS[position]);
            }
        });
        // Height 0 with weight 1 gives the grid all the height the banner leaves.
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }

    /**
     * Looked up from the activity on each call rather than kept in a field.
     */
    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
