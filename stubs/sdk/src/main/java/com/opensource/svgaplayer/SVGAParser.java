// Stands in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (no registry serves the
// library): downloads and decodes nothing, and hands every request an empty video item.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    /**
     * Answers synchronously on the caller's thread; SVGAPlayer decodes on worker threads.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity());
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity());
        }
    }
}
