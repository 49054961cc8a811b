// Stand-in for the BounceView library (not served): shrinks a view while it is pressed and
// lets it spring back on release; the touch is not consumed, so clicks still arrive.
package hari.bounceview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class BounceView {
    private static final float PRESSED_SCALE = 0.9f;

    @SuppressLint("ClickableViewAccessibility")
    public static void addAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            return false;
        });
    }
}
