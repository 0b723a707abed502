/*
 * Turns a short-video feed response into ShortVideo3Bean objects. getShortVideoList parses the
 * top-level JSON, saves its "offset" in the shared static field and hands the "list" array to
 * getItemBeanList, which calls getItemBean for each entry. getItemBean copies the plain fields,
 * merges the server praise count with any locally stored praise record, and builds image, video,
 * thumbnail, subscription and ad data. Each part has its own try block, so a bad sub-object leaves
 * only that part unset and the bean is still returned.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideo3JsonUtil {

    /**
     * Shared across all callers and overwritten by every getShortVideoList call that parses, so it
     * holds the offset of the most recent response.
     */
    public static String offset = "0";

    /**
     * A null array throws on length() and yields an empty list. An exception mid-loop stops the
     * loop but keeps the beans already added.
     */
    public static ArrayList<ShortVideo3Bean> getItemBeanList(JSONArray jsonArray) {
        ArrayList<ShortVideo3Bean> beans = new ArrayList<ShortVideo3Bean>();
        try {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                beans.add(getItemBean(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Always returns a bean. Fields not reached before an exception stay at their defaults.
     */
    public static ShortVideo3Bean getItemBean(JSONObject json) {
        ShortVideo3Bean bean = new ShortVideo3Bean();
        try {
            bean.setId(JsonUtil.parseJsonBykey(json, "id"));
            bean.setOrder_id(JsonUtil.parseJsonBykey(json, "order_id"));
            bean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
            bean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
            bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
            bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(json, "publish_time_stamp"));
            bean.setSource(JsonUtil.parseJsonBykey(json, "source"));
            bean.setCssid(JsonUtil.parseJsonBykey(json, "cssid"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
            bean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));
            bean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
            bean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));
            bean.setKeywords(JsonUtil.parseJsonBykey(json, "keywords"));
            bean.setShare_num(JsonUtil.parseJsonBykey(json, "share_num"));
            // The shown count is the larger of the server value and the locally saved one. For
            // example, server "12" and local "13" give "13" with praise set true.
            String praiseNum = JsonUtil.parseJsonBykey(json, "praise_num");
            int dianzanCount = 0;
            if (!TextUtils.isEmpty(praiseNum)) {
                dianzanCount = ConvertUtils.toInt(praiseNum);
            }
            // Local praise records may be keyed by id, order_id or content_id, so the lookup tries
            // them in that order and stops at the first hit. Module_id here is still the server
            // value, because the YOU_LIAO override comes later.
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (dbPraiseBean == null) {
                dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getOrder_id(), bean.getModule_id());
            }
            if (dbPraiseBean == null) {
                dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getContent_id(), bean.getModule_id());
            }
            if (dbPraiseBean != null) {
                dianzanCount = Math.max(dianzanCount, ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
                bean.setPraise(true);
            } else {
                bean.setPraise(false);
            }
            bean.setPraise_num(String.valueOf(dianzanCount));
            bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(json, "is_praise"));
            bean.setIsTop(JsonUtil.parseJsonBykey(json, "is_top"));
            bean.setDuration(JsonUtil.parseJsonBykey(json, "format_duration"));
            bean.setContent_url(JsonUtil.parseJsonBykey(json, "content_url"));
            bean.setFrom(JsonUtil.parseJsonBykey(json, "from"));
            bean.setChannelTag(JsonUtil.parseJsonBykey(json, "channelTag"));
            bean.setThird_id(JsonUtil.parseJsonBykey(json, "third_id"));
            bean.setThird_sec_id(JsonUtil.parseJsonBykey(json, "third_sec_id"));
            bean.setInfoId(JsonUtil.parseJsonBykey(json, "infoId"));
            // Entries from this source get a fixed module and bundle id, and infoId becomes the
            // content id.
            if (TextUtils.equals(bean.getFrom(), ShortVideo3Util.YOU_LIAO)) {
                bean.setModule_id(ShortVideo3Util.YOU_LIAO);
                bean.setBundle_id(ShortVideo3Util.YOU_LIAO);
                bean.setContent_id(bean.getInfoId());
            }
            // A missing "subscribe" object passes null to getSubscribe, whose own try block
            // catches the failure.
            try {
                bean.setSubscribeBean(getSubscribe(json.optJSONObject("subscribe")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The image URL is host, dir, filepath and filename joined with nothing in
                // between. If "indexpic" is not valid JSON, the empty catch leaves imgUrl unset.
                JSONObject indexPic = new JSONObject(JsonUtil.parseJsonBykey(json, "indexpic"));
                bean.setImgUrl(JsonUtil.parseJsonBykey(indexPic, "host") + JsonUtil.parseJsonBykey(indexPic, "dir")
                        + JsonUtil.parseJsonBykey(indexPic, "filepath") + JsonUtil.parseJsonBykey(indexPic, "filename"));
            } catch (Exception e) {
            }

            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "video"))) {
                    JSONObject video = new JSONObject(JsonUtil.parseJsonBykey(json, "video"));
                    // Unlike the image URLs, a "/" is inserted between dir and filepath here.
                    bean.setVideo(JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/" +
                            JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));
                    bean.setInfoType(JsonUtil.parseJsonBykey(video, "infoType"));
                }
            } catch (Exception e) {
            }

            try {
                List<String> child_datas = new ArrayList<>();
                // child_datas is set only when "index_pics" is non-empty. Otherwise the bean keeps
                // its previous value.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "index_pics"))) {
                    JSONArray index_pics_json = new JSONArray(JsonUtil.parseJsonBykey(json, "index_pics"));
                    int length = index_pics_json.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = index_pics_json.optJSONObject(i);
                        child_datas.add(JsonUtil.parseJsonBykey(item, "host") + JsonUtil.parseJsonBykey(item, "dir") +
                                JsonUtil.parseJsonBykey(item, "filepath") + JsonUtil.parseJsonBykey(item, "filename"));
                    }
                    bean.setChild_datas(child_datas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject ad_json = json.optJSONObject("ad");
            if (null != ad_json) {
                AdBaseBean adBaseBean = ADJsonUtil.getAdBean(ad_json);
                // A null result from getAdBean leaves any existing ad bean in place.
                if (null != adBaseBean) {
                    bean.setAdBean(adBaseBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The indexpic URL is built like the item image URL. If json or its "indexpic" is missing, the
     * exception is caught and the fields set so far are kept.
     */
    public static SubscribeBean getSubscribe(JSONObject json) {
        SubscribeBean bean = new SubscribeBean();
        try {
            bean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
            bean.setSort_id(JsonUtil.parseJsonBykey(json, "sort_id"));
            bean.setName(JsonUtil.parseJsonBykey(json, "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(json, "is_subscribe"));
            bean.setContent_url(JsonUtil.parseJsonBykey(json, "content_url"));
            JSONObject indexPic = json.optJSONObject("indexpic");
            bean.setIndexpic(JsonUtil.parseJsonBykey(indexPic, "host") + JsonUtil.parseJsonBykey(indexPic, "dir") +
                    JsonUtil.parseJsonBykey(indexPic, "filepath") + JsonUtil.parseJsonBykey(indexPic, "filename"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static ArrayList<ShortVideo3Bean> getShortVideoList(String content) {
        ArrayList<ShortVideo3Bean> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(content);
            JSONArray jsonArray = json.optJSONArray("list");
            // This runs before the list check, so the offset updates even when the list is empty.
            // optString gives an empty string when the key is absent.
            offset = json.optString("offset");
            // A missing or empty "list" returns the empty list created above.
            if (null != jsonArray && jsonArray.length() > 0) {
                list = getItemBeanList(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
