/*
 * Fetches an SVGA file from a URL string, decodes it with SVGAParser and plays it in this view at
 * once. The three constructors only pass through to SVGAImageView, so the view works from code and
 * from XML alike.
 */
package com.teltavik.manga.kotlin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An SVGA view that plays an animation from a URL.
 */
public class URLSVGAImageView extends SVGAImageView {

    public URLSVGAImageView(Context context) {
        super(context);
    }

    public URLSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Downloads and plays the animation; onLoaded runs once it plays. Nothing runs if it fails.
     */
    public void loadUrl(String url, Function0<Unit> onLoaded) throws MalformedURLException {
        // The string is parsed here, before any download starts, so a malformed URL throws to the
        // caller and no callback ever runs.
        new SVGAParser(getContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The entity is set before startAnimation so that the decoded animation is the one
                // that plays.
                setVideoItem(videoItem);
                startAnimation();
                onLoaded.invoke();
            }

            @Override
            public void onError() {
            }
        });
    }
}
