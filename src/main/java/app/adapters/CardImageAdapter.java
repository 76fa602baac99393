/*
 * Shows card images in a grid and, when one is tapped, opens a yes/no dialog asking whether to
 * make the card with an own message. Both answers save the tapped index as the position in
 * AppPreferences and start another screen with the extras "id" and "section". Yes opens
 * NextActivity; no first clears the stored details and then opens MainActivity. The tapped index
 * and section live in fields set by the click handler, so the dialog buttons use whatever those
 * fields hold when a button is pressed.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.prefs.AppPreferences;
import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.MainActivity;
import vallemex.com.christmascardmaker.cardactivity.NextActivity;

public class CardImageAdapter extends BaseAdapter {
    /**
     * Set to an empty string on each tap and sent as the "section" extra by both dialog answers.
     */
    String section;
    Integer[] cardImages;
    Context context;
    /**
     * Index of the last tapped card, read by the dialog callbacks when a button is pressed rather
     * than when the dialog opened.
     */
    int cardId;

    AppPreferences prefs;

    public CardImageAdapter(Context context, Integer[] cardImages) {

        this.context = context;
        this.cardImages = cardImages;
    }

    /**
     * Builds and shows a new dialog on each call, using the context given to the constructor both
     * for the dialog and for starting activities.
     */
    public void showCreateOwnMessageDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You wanted to make Card with own message  ???");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                prefs = new AppPreferences(context);
                Intent addTextIntent = new Intent(context, NextActivity.class);
                addTextIntent.putExtra("id", cardId);
                addTextIntent.putExtra("section", section);

                // commit writes synchronously, so the saved position is stored before
                // startActivity runs.
                prefs.savePosition(cardId);

                context.startActivity(addTextIntent);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Choosing No clears the saved message and name, and saves the tapped card as the
                // position that MainActivity reads, before going there with is_ad_show="y".
                new AppPreferences(context).clearDetails();
                new AppPreferences(context).savePosition(cardId);
                Intent editorIntent = new Intent(context, MainActivity.class);
                editorIntent.putExtra("is_ad_show", "y");
                editorIntent.putExtra("id", cardId);
                editorIntent.putExtra("section", section);
                context.startActivity(editorIntent);


            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getCount() {

        return cardImages.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_list, null);
            holder = new ImageHolder();
            holder.imageView = convertView.findViewById(R.id.cardimage);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Image, tag and click handler are reset on every bind, because a recycled view may still
        // hold another position's values.
        holder.imageView.setImageResource(cardImages[position]);
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                section = "";
                cardId = position;


                showCreateOwnMessageDialog();
            }
        });
        return convertView;
    }

    private class ImageHolder {
        ImageView imageView;
    }

}
