/*
 * Hit-tests a touch by comparing its raw screen point with a view's on-screen rectangle.
 */
package app.novel.core.base.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hit tests of touches against views on screen.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** True when the view shows and the touch's screen point lies inside it. */
    public static boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both sides are in screen coordinates; a view at (100, 200) of 50×40 accepts x 100–149
        // and y 200–239, since Rect.contains excludes right and bottom.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
