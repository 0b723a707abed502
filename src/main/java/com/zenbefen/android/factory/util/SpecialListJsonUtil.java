/*
 * Turns JSON response strings into bean objects for special-topic screens. getSpecialList and
 * getSpecialDetail accept either an object that holds a "slide" array plus an item array under
 * "list" or "detail", or a bare array, and return a SpecialSlideBean holding slide summaries and
 * SpecialBean items. getSpecialContent reads a bare array into SpecialContent items. Image URLs
 * are built by joining the host, dir, filepath and filename values of an image object. The static
 * flag set through setShowColumn is read by getSpecialContent, so it must be set before parsing,
 * and it applies to every caller at once.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialListJsonUtil {
    /**
     * Static and shared by all callers. It starts as false, so getSpecialContent turns the default
     * column name into "null" until setShowColumn(true) is called.
     */
    private static boolean defaultColumn;

    public static void setShowColumn(boolean show) {
        defaultColumn = show;
    }

    /**
     * Returns a bean whose slide list is empty when the response is a bare array. The item list is
     * empty when the object has no usable "list" value. Any exception from parsing the top level,
     * a slide, or a non-object list element reaches the caller.
     */
    public static SpecialSlideBean getSpecialList(String response) throws Exception {
        JSONArray array = new JSONArray();
        SpecialSlideBean bean;
        ArrayList<SpecialBean> list = new ArrayList<SpecialBean>();
        List<Summary> imgs = new ArrayList<Summary>();
        // The object branch needs both checks. "slide" may appear anywhere in the text, even
        // inside a value. A response that starts with "{" but has no "slide" text goes to the else
        // branch, where new JSONArray throws.
        if (response.contains("slide") && response.startsWith("{")) {
            JSONObject object = new JSONObject(response);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "slide"))) {
                // The slide value comes back from parseJsonBykey as a string, so it is parsed
                // again into an array.
                JSONArray slideArray = new JSONArray(JsonUtil.parseJsonBykey(object, "slide"));
                JSONObject imgsObject;

                int slideCount = slideArray.length();
                for (int i = 0; i < slideCount; i++) {
                    // getJSONObject throws when an element is not an object, and that ends the
                    // whole call.
                    imgsObject = slideArray.getJSONObject(i);

                    if (imgsObject != null) {
                        Summary imgBean = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(imgsObject, "indexpic"))) {
                            // Reads indexpic as a nested object. If indexpic is a non-empty plain
                            // string, this throws and the whole call fails.
                            JSONObject picObject = imgsObject.getJSONObject("indexpic");
                            // The parts are joined with no separators. For example, host "h/", dir
                            // "d/", filepath "p/" and filename "x.jpg" give "h/d/p/x.jpg". Each
                            // part must carry its own slashes.
                            String img_url = JsonUtil.parseJsonBykey(picObject, "host") + JsonUtil.parseJsonBykey(picObject, "dir") + JsonUtil.parseJsonBykey(picObject, "filepath") + JsonUtil.parseJsonBykey(picObject, "filename");
                            if (!Util.isEmpty(img_url)) {
                                imgBean.setContent(img_url);
                            }
                        }
                        imgBean.setTitle(JsonUtil.parseJsonBykey(imgsObject, "title"));
                        imgBean.setId(JsonUtil.parseJsonBykey(imgsObject, "id"));
                        // Each object element becomes a summary even without an image. In that
                        // case its content stays unset.
                        imgs.add(imgBean);
                    }
                }
            }


            // If "list" is missing or empty, array stays empty and only the slides are returned.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "list"))) {
                array = new JSONArray(JsonUtil.parseJsonBykey(object, "list"));
            }

        } else {
            // A bare array carries no slides, so imgs stays empty.
            array = new JSONArray(response);
        }

        int size = array.length();
        for (int j = 0; j < size; j++) {
            SpecialBean item = new SpecialBean();

            // A non-object element throws here and the whole list is lost.
            JSONObject itemJson = array.getJSONObject(j);
            item.setId(JsonUtil.parseJsonBykey(itemJson, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(itemJson, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(itemJson, "linkurl"));
            item.setBrief(JsonUtil.parseJsonBykey(itemJson, "brief"));
            // The item's publish time comes from create_time in this method. getSpecialDetail
            // reads pub_time instead.
            item.setPublish_time(JsonUtil.parseJsonBykey(itemJson, "create_time"));
            item.setUpdate_time(JsonUtil.parseJsonBykey(itemJson, "update_time"));

            item.setClick_num(JsonUtil.parseJsonBykey(itemJson, "click_num"));
            JSONObject imgObject = null;
            // A missing or malformed indexpic only costs this item its image. The error is logged
            // and the item is still added.
            try {
                imgObject = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "indexpic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imgObject != null) {
                item.setImgUrl(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
            }

            list.add(item);
        }
        bean = new SpecialSlideBean();
        bean.setList(list);
        bean.setSlideImgs(imgs);
        return bean;
    }

    /**
     * This has the same shape as getSpecialList, but list items come from "detail" and slide
     * entries also carry link and module_id. As in getSpecialList, a missing "detail" leaves array
     * empty, so only the slides are returned.
     */
    public static SpecialSlideBean getSpecialDetail(String response) throws Exception {
        JSONArray array = new JSONArray();
        SpecialSlideBean bean;
        ArrayList<SpecialBean> list = new ArrayList<SpecialBean>();
        List<Summary> slideImgs = new ArrayList<Summary>();
        if (response.contains("slide") && response.startsWith("{")) {
            JSONObject object = new JSONObject(response);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "slide"))) {
                JSONArray slideArray = new JSONArray(JsonUtil.parseJsonBykey(object, "slide"));
                JSONObject slideImgObject;
                // img_url is declared outside the loop, but it is passed to setContent only in the
                // same branch that assigns it. A slide without indexpic therefore never gets the
                // previous slide's URL.
                String img_url = null;
                int slideCount = slideArray.length();
                for (int i = 0; i < slideCount; i++) {
                    slideImgObject = slideArray.getJSONObject(i);
                    if (slideImgObject != null) {
                        Summary imgBean = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideImgObject, "indexpic"))) {
                            JSONObject picObject = slideImgObject.getJSONObject("indexpic");
                            img_url = JsonUtil.parseJsonBykey(picObject, "host") + JsonUtil.parseJsonBykey(picObject, "dir") + JsonUtil.parseJsonBykey(picObject, "filepath") + JsonUtil.parseJsonBykey(picObject, "filename");
                            if (!Util.isEmpty(img_url)) {
                                imgBean.setContent(img_url);
                            }
                        }
                        imgBean.setTitle(JsonUtil.parseJsonBykey(slideImgObject, "title"));
                        imgBean.setId(JsonUtil.parseJsonBykey(slideImgObject, "id"));
                        imgBean.setOutLink(JsonUtil.parseJsonBykey(slideImgObject, "link"));
                        imgBean.setModuleId(JsonUtil.parseJsonBykey(slideImgObject, "module_id"));
                        slideImgs.add(imgBean);
                    }
                }
            }

            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "detail"))) {
                array = new JSONArray(JsonUtil.parseJsonBykey(object, "detail"));
            }

        } else {
            array = new JSONArray(response);
        }

        int size = array.length();
        for (int j = 0; j < size; j++) {
            SpecialBean item = new SpecialBean();
            JSONObject itemJson = array.getJSONObject(j);
            item.setId(JsonUtil.parseJsonBykey(itemJson, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(itemJson, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(itemJson, "linkurl"));
            item.setBrief(JsonUtil.parseJsonBykey(itemJson, "brief"));
            // pub_time fills the same field that getSpecialList fills from create_time.
            item.setPublish_time(JsonUtil.parseJsonBykey(itemJson, "pub_time"));
            item.setContent_url(JsonUtil.parseJsonBykey(itemJson, "content_url"));
            item.setSite_id(JsonUtil.parseJsonBykey(itemJson, "site_id"));
            item.setColumn_id(JsonUtil.parseJsonBykey(itemJson, "column_id"));
            item.setColumn_name(JsonUtil.parseJsonBykey(itemJson, "column_name"));
            // third_id is stored as the item's TRS third id, the same mapping getSpecialContent
            // uses.
            item.setTrsThirdId(JsonUtil.parseJsonBykey(itemJson, "third_id"));

            // Summary entries are optional. The string must parse as an array of objects.
            String summaryJson = JsonUtil.parseJsonBykey(itemJson, "summary");
            if (!TextUtils.isEmpty(summaryJson)) {
                try {
                    JSONArray summaryArray = new JSONArray(summaryJson);
                    // The array is sized before the loop, and setSummary runs only after every
                    // element parses. If any element fails, the item gets no summary at all, not a
                    // partial one.
                    Summary[] summary = new Summary[summaryArray.length()];
                    for (int i = 0, length = summaryArray.length(); i < length; i++) {
                        JSONObject summaryobj = summaryArray.getJSONObject(i);
                        summary[i] = new Summary();
                        summary[i].setId(JsonUtil.parseJsonBykey(summaryobj, "id"));
                        summary[i].setTitle(JsonUtil.parseJsonBykey(summaryobj, "title"));
                        summary[i].setContent(JsonUtil.parseJsonBykey(summaryobj, "content"));
                    }
                    item.setSummary(summary);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // top_pic is preferred for the item image. indexpic is tried only when top_pic cannot
            // be parsed as an object.
            JSONObject imgObject = null;
            try {
                imgObject = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "top_pic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imgObject != null) {
                item.setImgUrl(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
            } else {
                imgObject = null;
                try {
                    imgObject = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "indexpic"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imgObject != null) {
                    item.setImgUrl(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
                }
            }

            // indexpic is parsed again on its own, so the indexpic field holds the indexpic URL
            // even when the image URL came from top_pic. For example, an item with both keys gets
            // its image from top_pic and its indexpic from indexpic.
            try {
                imgObject = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "indexpic"));
                item.setIndexpic(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every object element is added, whatever happened to its summary or images.
            list.add(item);
        }
        bean = new SpecialSlideBean();
        bean.setList(list);
        bean.setSlideImgs(slideImgs);
        return bean;
    }


    /**
     * Accepts only a bare JSON array. Any other text throws from the constructor, as does a
     * non-object element at getJSONObject.
     */
    public static ArrayList<SpecialContent> getSpecialContent(String response) throws Exception {
        JSONArray array = new JSONArray(response);
        ArrayList<SpecialContent> list = new ArrayList<SpecialContent>();
        int size = array.length();
        for (int j = 0; j < size; j++) {
            SpecialContent item = new SpecialContent();
            JSONObject itemJson = array.getJSONObject(j);
            item.setId(JsonUtil.parseJsonBykey(itemJson, "id"));
            item.setBrief(JsonUtil.parseJsonBykey(itemJson, "brief"));
            item.setTitle(JsonUtil.parseJsonBykey(itemJson, "title"));
            item.setColumn_name(JsonUtil.parseJsonBykey(itemJson, "column_name"));
            item.setColumnId(JsonUtil.parseJsonBykey(itemJson, "column_id"));
            item.setModule_id(JsonUtil.parseJsonBykey(itemJson, "module_id"));
            item.setOutlink(JsonUtil.parseJsonBykey(itemJson, "outlink"));
            item.setContent_fromid(JsonUtil.parseJsonBykey(itemJson, "content_fromid"));
            item.setCssid(JsonUtil.parseJsonBykey(itemJson, "cssid"));
            item.setComment_num(JsonUtil.parseJsonBykey(itemJson, "comment_num"));
            item.setClick_num(JsonUtil.parseJsonBykey(itemJson, "click_num"));
            item.setPublish_time(JsonUtil.parseJsonBykey(itemJson, "publish_time"));
            item.setColumn_num(JsonUtil.parseJsonBykey(itemJson, "column_num"));
            // child_num is stored as the tuji count.
            item.setTuji_num(JsonUtil.parseJsonBykey(itemJson, "child_num"));
            // The duration comes from the format_duration key.
            item.setDuration(JsonUtil.parseJsonBykey(itemJson, "format_duration"));
            item.setTopic_column_id(JsonUtil.parseJsonBykey(itemJson, "topic_column_id"));
            item.setSpecial_column_url(JsonUtil.parseJsonBykey(itemJson, "special_column_url"));
            item.setSource(JsonUtil.parseJsonBykey(itemJson, "source"));
            item.setContent_url(JsonUtil.parseJsonBykey(itemJson, "content_url"));
            item.setTrsThirdId(JsonUtil.parseJsonBykey(itemJson, "third_id"));
            // The column name is normalised before it is stored. Empty or blank values become the
            // string "null", and so does the default column name when the flag is off.
            String specialColumn = JsonUtil.parseJsonBykey(itemJson, "special_content_column");
            // A value made only of spaces also counts as blank, because the trimmed copy is
            // tested. For example, "  " becomes "null".
            if (TextUtils.isEmpty(specialColumn) || TextUtils.isEmpty(specialColumn.trim())) {
                specialColumn = "null";
            } else if (TextUtils.equals("默认栏目", specialColumn)) {
                // The default column name is only kept when showing it is enabled
                if (defaultColumn) {
                    specialColumn = specialColumn;
                } else {
                    specialColumn = "null";
                }
            }
            // Names other than the default column name are stored unchanged.
            item.setSpecialContentColumn(specialColumn);


            // childs_data is read as an array of image objects, and each becomes one joined URL
            // string in order.
            try {
                JSONArray childsData = new JSONArray(JsonUtil.parseJsonBykey(itemJson, "childs_data"));
                ArrayList<String> childs_data = new ArrayList<String>();
                for (int i = 0, len = childsData.length(); i < len; i++) {
                    // The cast throws ClassCastException for a non-object element. The catch then
                    // skips setChild_datas, so this item gets no child list at all.
                    JSONObject childObject = (JSONObject) childsData.get(i);
                    childs_data.add(JsonUtil.parseJsonBykey(childObject, "host") + JsonUtil.parseJsonBykey(childObject, "dir") + JsonUtil.parseJsonBykey(childObject, "filepath") + JsonUtil.parseJsonBykey(childObject, "filename"));
                }
                item.setChild_datas(childs_data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The video block is skipped when the key gives an empty value. Any exception
                // inside it is swallowed without logging, so the aspect, short-video flag and
                // video URL may be left unset.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemJson, "video"))) {
                    JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "video"));
                    item.setAspect(JsonUtil.parseJsonBykey(videoObj, "aspect"));
                    item.setIs_svideo(JsonUtil.parseJsonBykey(videoObj, "is_svideo"));
                    // Unlike the image URLs, this join puts a "/" between dir and filepath. For
                    // example, dir "d" and filepath "p/" give "d/p/".
                    item.setVideo(JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/" + JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename"));
                }
            } catch (Exception e) {
            }

            // The inner try absorbs parse failures of indexpic. The outer try also covers the URL
            // build, so a failure there is logged and the item is still kept.
            try {
                JSONObject imgObject = null;
                try {
                    imgObject = new JSONObject(JsonUtil.parseJsonBykey(itemJson, "indexpic"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imgObject != null) {
                    item.setImgUrl(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            list.add(item);
        }
        // Items appear in the same order as the response array.
        return list;
    }
}
