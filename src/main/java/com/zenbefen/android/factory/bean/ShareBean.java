package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Share data handed to the share sheet under "mxushare_bean"; WeiXinMoments shares the
 * mini-program picture as a plain image when it is set.
 */
public class ShareBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String smallprogram_pic;

    public String getSmallprogram_pic() {
        return smallprogram_pic;
    }

    public void setSmallprogram_pic(String smallprogram_pic) {
        this.smallprogram_pic = smallprogram_pic;
    }
}
