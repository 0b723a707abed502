/*
 * Serializable pair of a display name and an avatar address for one user; both are plain strings
 * that start null and are stored without any check.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Third-party user read by JsonUtil.getSettingBean from the Weibo user JSON.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sina_name;
    private String sina_avatar_url;

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }
}
