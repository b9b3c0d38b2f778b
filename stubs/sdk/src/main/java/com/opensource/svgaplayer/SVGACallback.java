// Stands in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback (no registry serves the
// library): told when an animation has played to its end.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}
