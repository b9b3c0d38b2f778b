// Stands in for the LCardView card layout (www.linwg.org.lib; no registry serves it): a plain frame
// that holds the card's content, as the redeem layout uses it.
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No shadow or corners, unlike the library card.
 */
public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        super(context);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
