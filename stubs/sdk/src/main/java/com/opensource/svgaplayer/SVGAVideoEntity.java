// Stands in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (no registry serves the
// library): a decoded animation; this stand-in holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
