/*
 * Builds a picture address. getUrl prefers a stored url and otherwise joins the four parts with no
 * separators.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Index picture of an item as the API gives it: host, dir, filepath and filename, or a whole url.
 */
public class IndexPicBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String url;

    public String getUrl() {
        // An empty url counts as absent and falls through to the parts.
        if (url != null && url.length() > 0) {
            return url;
        }
        // Without a host the result is "", even when the other parts are set.
        if (host == null) {
            return "";
        }
        // Null parts count as empty: host "h/", dir "a/", filepath null and filename "b.jpg" give
        // "h/a/b.jpg".
        return host + (dir == null ? "" : dir) + (filepath == null ? "" : filepath) + (filename == null ? "" : filename);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
