// Stand-in for SVGAPlayer's parsed animation (com.opensource.svgaplayer.SVGAVideoEntity), a renderer no registry
// serves: it holds nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
