/*
 * Lists CardInfo texts as radio buttons in a RecyclerView and uses the flag on each CardInfo as
 * the stored selection. Tapping a row flags that item and unflags the rest, rebinds the list, and
 * copies the row's text to the system clipboard as plain text. Binding reads each flag back, so
 * the checked state follows the data rather than whichever recycled view happens to show it.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.CardInfo;
import vallemex.com.christmascardmaker.cardactivity.ChristmasCardDefaultText;

import java.util.ArrayList;

public class ChristmasTextAdapter extends RecyclerView.Adapter<ChristmasTextAdapter.ChristmasTextHolder> {
    Context context;
    ArrayList<CardInfo> items;

    /**
     * Last radio button that was tapped; when a different button is tapped, this one is unchecked
     * directly, in addition to the rebind.
     */
    RadioButton selectedRadio;
    private ClipboardManager clipboard;
    private ClipData clipData;
    Boolean isDefaultChecked;

    public ChristmasTextAdapter(RecyclerView recyclerView, ChristmasCardDefaultText activity, ArrayList<CardInfo> items) {

        this.context = activity;
        this.items = items;
        // The clipboard service is fetched once here and reused for every copy.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);


    }

    @Override
    public ChristmasTextAdapter.ChristmasTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.christmastext, parent, false);
        view.setTag(viewType);
        return new ChristmasTextHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChristmasTextHolder holder, final int position) {
        // Text and checked state come from the item at this position; the click handler below
        // captures this position and this holder.
        holder.radioButton.setText(items.get(position).getText());
        holder.radioButton.setTag(position);
        holder.radioButton.setChecked(items.get(position).isFlag());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag before setting one, so at most one item is selected, and
                // rebinds the shown rows so that none keeps an older check.
                for (CardInfo cardInfo : items) {
                    cardInfo.setFlag(false);
                }
                items.get(position).setFlag(true);
                notifyDataSetChanged();
                // Skipped when the same button is tapped again, since that button is checked again
                // just below.
                if (selectedRadio != null && !view.equals(selectedRadio)) {
                    selectedRadio.setChecked(false);
                }

                selectedRadio = (RadioButton) view;
                selectedRadio.setTag(position);
                selectedRadio.setChecked(true);
                // Puts the tapped row's text on the clipboard under the label "text", replacing
                // the current primary clip.
                if (selectedRadio.isChecked()) {
                    String message = holder.radioButton.getText().toString();
                    clipData = ClipData.newPlainText("text", message);
                    clipboard.setPrimaryClip(clipData);
                }

            }
        });

    }

    @Override
    public int getItemCount() {


        return items.size();
    }


    public class ChristmasTextHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public ChristmasTextHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.message_default);
            isDefaultChecked = radioButton.isChecked();
            isDefaultChecked = false;
        }
    }

}
