/*
 * Gives a view a press animation through its touch listener, replacing any touch listener it had.
 */
package app.shared.core.common.view.effect;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view a little while it is pressed.
 */
public final class ButtonEffect {

    @SuppressLint("ClickableViewAccessibility")
    public static void attach(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled touch also restores full size, so the view never stays shrunk.
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
            }
            // Returning false leaves the event to the view's own handling, so clicks still fire.
            return false;
        });
    }
}
