package com.zenbefen.android.factory.util.ui;

/**
 * HTML for a WebView.
 */
public class WebViewUtil {

    /**
     * Wraps the HTML in a page whose images and text fit the WebView's width (the page sets no
     * viewport of its own).
     */
    public static String autoAdaptWithoutViewport(String html) {
        return "<html><head><style>img{max-width:100% !important;height:auto !important;}"
                + "body{margin:0;padding:8px;word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
