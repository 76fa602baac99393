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
 * Grid of card background colours given as resource ids; reports the chosen index to the listener.
 */
public class CardColorAdapter extends BaseAdapter {
    /**
     * Static, and separate from TextColorAdapter.selectedColor, though both use the same name.
     */
    public static int selectedColor;
    Context context;
    Integer[] colorResIds;

    private ScreenListener listener;

    public CardColorAdapter(Context context, Integer[] colors, ScreenListener listener) {

        this.context = context;
        this.colorResIds = colors;
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return colorResIds.length;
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
        CardColorHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_color_list, null);
            holder = new CardColorHolder();
            holder.colorView = convertView.findViewById(R.id.color_list);

            convertView.setTag(holder);
        } else {
            holder = (CardColorHolder) convertView.getTag();
        }
        // Entries must be drawable or colour resource ids; a plain colour integer would fail the
        // resource lookup.
        holder.colorView.setBackgroundResource(this.colorResIds[position]);
        holder.colorView.setTag(position);
        holder.colorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedColor = position;
                // Only the index is passed; the listener has to map it back to the same array.
                listener.onCardChanged(position);

            }
        });


        return convertView;
    }

    private class CardColorHolder {
        LinearLayout colorView;
    }
}
