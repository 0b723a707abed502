/*
 * Turns the "ad" JSON of an item into an AdBaseBean with up to three slots. Each slot is read by
 * getAdItem and stays null when its object is absent or has no image.
 */
package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;

import org.json.JSONObject;

/**
 * Reads an item's "ad" object: {"start"|"pause"|"end": {"img", "link", "time"}}.
 */
public class ADJsonUtil {

    // null when the object holds none of the three ads
    public static AdBaseBean getAdBean(JSONObject json) {
        AdBaseBean bean = new AdBaseBean();
        bean.setStart(getAdItem(json.optJSONObject("start")));
        bean.setPause(getAdItem(json.optJSONObject("pause")));
        bean.setEnd(getAdItem(json.optJSONObject("end")));
        // An object with no usable slot gives null instead of an empty bean.
        if (bean.getStart() == null && bean.getPause() == null && bean.getEnd() == null) {
            return null;
        }
        return bean;
    }

    private static AdBaseBean.AdItem getAdItem(JSONObject json) {
        // An empty "img" discards the whole slot, even if "link" and "time" are present.
        if (json == null || json.optString("img").length() == 0) {
            return null;
        }
        AdBaseBean.AdItem item = new AdBaseBean.AdItem();
        item.setImg(json.optString("img"));
        item.setLink(json.optString("link"));
        // optInt falls back to 5 when "time" is missing or is not a number.
        item.setTime(json.optInt("time", 5));
        return item;
    }
}
