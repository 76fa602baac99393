/*
 * A TextView that draws a transparent stroke rectangle inset 8 px from each edge, after drawing
 * its text. The one- and two-argument constructors also set 8 px padding on all sides; calling the
 * three-argument constructor directly does not.
 */
package vallemex.com.christmascardmaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ValentineTextCollageView extends TextView {

    private Paint paint;

    public ValentineTextCollageView(Context context) {
        this(context, null);
    }

    public ValentineTextCollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setPadding(8, 8, 8, 8);
    }

    public ValentineTextCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = 8;
        // The inset equals the padding, so for a view 200 px wide the rectangle runs from x 8 to
        // 192.
        canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, paint);
    }
}
