package lib.touch.gesture.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a finger drag the view it is set on: after a down, each move shifts the view by the
 * finger's travel since the down, and the view stays where the finger leaves it.
 */
public class TextTouchListener implements View.OnTouchListener {
    private float downRawX, downRawY, downViewX, downViewY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw (screen) coordinates, since the view itself moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = view.getX();
                downViewY = view.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(downViewX + event.getRawX() - downRawX);
                view.setY(downViewY + event.getRawY() - downRawY);
                break;
        }
        return true;
    }
}
