package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.provider.Settings;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the outside news-feed provider ("youliao" items) at the URLs main.json sets under
 * api/newsfeed.
 */
public class HogeNewsFeedUtil {
    public static final String DETAIL_API = "newsfeed/detail_url";
    public static final String EXPOSURE_API = "newsfeed/exposure_url";

    /**
     * The device id the provider knows this device by.
     */
    public static String getUniqueIDImp(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fetches the feed item's detail (title, video, indexpic, content, infoType ...).
     */
    public static void loadNewsDetails(String id, final INewsFeedsCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, DETAIL_API, params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callBack.onResponseSuccess(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callBack.onResponseError(error);
            }
        });
    }

    /**
     * Tells the provider that the item was seen in the given channel.
     */
    public static void trackNewsExposure(String id, String channelTag, String infoType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("channelTag", channelTag);
        params.put("infoType", infoType);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, EXPOSURE_API, params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, null, null);
    }
}
