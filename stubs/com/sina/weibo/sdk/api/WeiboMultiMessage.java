// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: the shared message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public ImageObject mediaObject;
}
