package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/**
 * Fetches a comment count and answers the caller's Handler with a message whose what is
 * COUNT_SUCCESS and whose arg1 is the count.
 */
public class CommentCountProcessor {
    public static final int COUNT_SUCCESS = 2000;

    public void getCommentCount(Context context, String url, final Handler handler) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    Message msg = handler.obtainMessage(COUNT_SUCCESS);
                    msg.arg1 = ConvertUtils.toInt(new JSONObject(result).optString("total"));
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
