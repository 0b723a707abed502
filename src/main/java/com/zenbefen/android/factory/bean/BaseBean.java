package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the content beans: serializable, so a bean travels in a Bundle, and carries the share
 * parameters of its item.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, String> shareMap;

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }
}
