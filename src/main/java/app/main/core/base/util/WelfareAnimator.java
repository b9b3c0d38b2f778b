/*
 * Drives an SVGA chest animation and swaps it for a still image when done. The constructor
 * registers showStill as the animation view's callback. requestReward parses an asset file and
 * then sets and plays it. A parse error goes straight to showStill. start replays whatever item
 * the view already holds.
 */
package app.main.core.base.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays the welfare chest animation. Once an animation has played, or could not be loaded, the
 * still chest, which takes the taps, shows in its place.
 */
public class WelfareAnimator {

    public Activity activity;
    public SVGAImageView svgaImage;
    public ImageView ivWelfare;

    public WelfareAnimator(Activity activity, SVGAImageView svgaImage, ImageView ivWelfare) {
        this.activity = activity;
        this.svgaImage = svgaImage;
        this.ivWelfare = ivWelfare;
        // The callback is registered once, here, so every later play on this view leads back to
        // showStill.
        svgaImage.setCallback(this::showStill);
    }

    /**
     * Plays the animation loaded in the chest view.
     */
    public void start() {
        // Needs a video item already on the view; in this class only requestReward sets one.
        svgaImage.startAnimation();
    }

    /**
     * Loads the named chest animation ("name.svga" in the assets) and plays it.
     */
    public void requestReward(String name) {
        // The name gets ".svga" appended; for example "chest" loads "chest.svga". The result
        // arrives later through one of the two callbacks, and nothing changes on screen until
        // then.
        new SVGAParser(activity).decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImage.setVideoItem(videoItem);
                svgaImage.startAnimation();
            }

            @Override
            public void onError() {
                showStill();
            }
        });
    }

    private void showStill() {
        // GONE rather than INVISIBLE, so the animation stops taking layout space and the still
        // image takes its place.
        svgaImage.setVisibility(View.GONE);
        ivWelfare.setVisibility(View.VISIBLE);
    }
}
