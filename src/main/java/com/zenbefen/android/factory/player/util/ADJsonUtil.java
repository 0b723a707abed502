package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;

import org.json.JSONObject;

/**
 * Reads a play item's "ad" object: {start|pause|end: {img, link, time}}.
 */
public class ADJsonUtil {

    /**
     * Null when none of the three ads is given.
     */
    public static AdBaseBean getAdBean(JSONObject json) {
        AdBaseBean bean = new AdBaseBean();
        bean.setStart(getAdItem(json.optJSONObject("start")));
        bean.setPause(getAdItem(json.optJSONObject("pause")));
        bean.setEnd(getAdItem(json.optJSONObject("end")));
        if (bean.getStart() == null && bean.getPause() == null && bean.getEnd() == null) {
            return null;
        }
        return bean;
    }

    private static AdBaseBean.AdItem getAdItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdBaseBean.AdItem item = new AdBaseBean.AdItem();
        item.setImg(json.optString("img"));
        item.setLink(json.optString("link"));
        item.setTime(json.optInt("time"));
        return item;
    }
}
