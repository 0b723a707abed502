package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud favourites: adds or removes the item on the server.
 */
public class FavoriteJsonUtil {

    /**
     * favorite tells the item is a favourite now: it is deleted on the server and removeListener
     * hears the result; otherwise it is created there (with its JSON) and addListener hears it.
     */
    public static void handlerNetFavor(boolean favorite, Context context, String sign, String id, String type,
                                       String cssid, String json, final FavoriteUtil.FavorListener addListener,
                                       final FavoriteUtil.FavorListener removeListener) {
        final FavoriteUtil.FavorListener listener = favorite ? removeListener : addListener;
        Map<String, String> params = new HashMap<>();
        params.put("content_id", id);
        params.put("sign", sign);
        params.put("type", type);
        params.put("cssid", cssid);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, favorite ? ApiConstants.favoriteDelete : ApiConstants.favoriteCreate, params);
        HashMap<String, Object> body = new HashMap<>();
        if (!favorite) {
            body.put("data", json);
        }
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response)) {
                    listener.success(response);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        }, body);
    }
}
