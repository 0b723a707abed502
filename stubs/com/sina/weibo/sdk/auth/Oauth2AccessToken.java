// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in token.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String token;
    private String uid;
    private String refreshToken;
    private long expiresTime;

    public Oauth2AccessToken(String token, String uid, String refreshToken, long expiresTime) {
        this.token = token;
        this.uid = uid;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
