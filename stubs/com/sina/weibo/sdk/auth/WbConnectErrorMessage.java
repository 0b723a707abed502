// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in error.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
