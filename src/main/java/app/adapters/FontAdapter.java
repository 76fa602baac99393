/*
 * Shows a grid of "Aa" samples, one per font path, each drawn in the typeface loaded from the
 * app's assets. A tap stores the index in the static selectedFont and reports it to the listener's
 * onFontChanged. Rows are reused through a holder kept in the view's tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.ScreenListener;

public class FontAdapter extends BaseAdapter {
    /**
     * Static, so it holds the last tapped index for every instance; it is 0 until the first tap.
     */
    public static int selectedFont;
    Context context;
    String[] fontPaths;

    private ScreenListener listener;

    /**
     * fontPaths holds font file paths relative to the assets folder.
     */
    public FontAdapter(Context context, String[] fontPaths, ScreenListener listener) {

        this.context = context;
        this.fontPaths = fontPaths;
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return fontPaths.length;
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
        FontHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and caches the TextView only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.font_list, null);
            holder = new FontHolder();

            holder.label = convertView.findViewById(R.id.fonttext);

            convertView.setTag(holder);
        } else {
            holder = (FontHolder) convertView.getTag();
        }
        holder.label.setTag(position);

	    // No typeface is cached, so it is created from assets again on every bind, recycled rows
	    // included.
	    Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);

        // The sample text is fixed, so cells differ only in typeface.
        holder.label.setText("Aa");
        holder.label.setTypeface(typeface);
        holder.label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedFont = position;

                listener.onFontChanged(position);

            }
        });

        return convertView;
    }

    private class FontHolder {
        TextView label;
    }
}
