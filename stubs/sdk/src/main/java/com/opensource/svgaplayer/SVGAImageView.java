// Stands in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (no registry serves the
// library): a plain ImageView that holds its video item and shows nothing animated.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored here; SVGAPlayer's view also builds the drawable it plays.
     */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /**
     * Nothing is drawn: the stand-in has no frames to play, so the animation ends at once.
     */
    public void startAnimation() {
        if (mCallback != null) {
            mCallback.onFinished();
        }
    }
}
