// Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer.SVGAParser), a renderer no registry serves: it
// parses nothing and reports every file as not parsed.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(String assetsName, ParseCompletion callback) {
        callback.onError();
    }
}
