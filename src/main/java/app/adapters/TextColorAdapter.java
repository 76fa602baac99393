/*
 * Shows a grid of colour swatches, one per colour string, each painted with the parsed colour as
 * its background. A tap stores the index in the static selectedColor and passes it to the
 * listener's onColorChanged. Rows are reused through a holder kept in the view's tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.ScreenListener;

public class TextColorAdapter extends BaseAdapter {
    /**
     * Static, so it holds the last tapped index for every instance; it is 0 before any tap.
     */
    public static int selectedColor;
    Context context;
    String[] colors;

    private ScreenListener listener;

    public TextColorAdapter(Context context, String[] colors, ScreenListener listener) {

        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return colors.length;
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


        TextColorHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.change_text_color, null);
            holder = new TextColorHolder();
            holder.colorView = convertView.findViewById(R.id.text_color);
            convertView.setTag(holder);
        } else {
            holder = (TextColorHolder) convertView.getTag();
        }
        System.out.println("Jordan" + colors[position] + " " + colors.length);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any it cannot parse, so each entry must be in such a form;
        // "#FF0000", for example, paints the cell red.
        holder.colorView.setBackgroundColor(Color.parseColor(this.colors[position]));
        holder.colorView.setTag(position);
        holder.colorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedColor = position;
                listener.onColorChanged(position);
            }
        });


        return convertView;
    }

    private class TextColorHolder {
        LinearLayout colorView;

    }
}
