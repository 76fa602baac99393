/*
 * Fills a grid with one cell per drawable id, using that drawable as the cell's background. A tap
 * stores the cell's index in the static selectedCard and passes the same index to the listener's
 * onCardChanged. Rows are recycled through a holder kept in each view's tag, so a view is inflated
 * only when the grid has none to reuse.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.ScreenListener;

/**
 * Grid of card backgrounds given as drawable resource ids; reports the chosen index to the listener.
 */
public class CardColorAdapter extends BaseAdapter {
    /**
     * Static, so it holds the last tapped index for every instance of the adapter; it is 0 until
     * the first tap.
     */
    public static int selectedCard;
    Context context;
    Integer[] cardResIds;

    private ScreenListener listener;

    public CardColorAdapter(Context context, Integer[] cardResIds, ScreenListener listener) {

        this.context = context;
        this.cardResIds = cardResIds;
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return cardResIds.length;
    }

    /**
     * Items are identified only by position: getItem gives null and every id is 0.
     */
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
        CardColorHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means there is no recycled row; otherwise the holder stored at
        // inflation is read back, which avoids another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_color_list, null);
            holder = new CardColorHolder();
            holder.cardView = convertView.findViewById(R.id.color_list);

            convertView.setTag(holder);
        } else {
            holder = (CardColorHolder) convertView.getTag();
        }
        // Background, tag and click handler are set on every call, because a recycled cell may
        // still carry another position's drawable and handler.
        holder.cardView.setBackgroundResource(this.cardResIds[position]);
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedCard = position;
                listener.onCardChanged(position);

            }
        });


        return convertView;
    }

    private class CardColorHolder {
        LinearLayout cardView;
    }
}
