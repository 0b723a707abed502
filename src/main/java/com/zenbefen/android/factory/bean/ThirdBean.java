/*
 * Serializable holder of the five token fields of one sign-in, each set on its own and none
 * required; any field left unset stays null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Token of a third-party sign-in (Weibo, QQ, WeChat) handed to IThirdPlat.callBack.
 */
public class ThirdBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String access_token;
    private String openid;
    /**
     * The lifetime is kept as text, so whoever reads it must parse it before doing any arithmetic
     * with it.
     */
    private String expires_in;
    private String refresh_token;
    private String unionid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
