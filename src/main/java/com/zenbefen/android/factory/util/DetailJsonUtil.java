package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONObject;

/**
 * Reads the detail screens' JSON.
 */
public class DetailJsonUtil {
    /**
     * 1 when the praise info says the user has already rewarded (praised) the content, else 0.
     */
    public static int getIsReward(JSONObject obj) {
        return ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "is_reward")) > 0 ? 1 : 0;
    }
}
