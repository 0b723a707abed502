/*
 * Turns search-related JSON text from the server into beans: hot-search names, filter options
 * (type, time, order) and result rows for several result styles. It also has helpers that build
 * image URLs, format durations and rewrite highlight tags into font-color HTML. The list parsers
 * catch their own exceptions and return whatever they built so far. Malformed input therefore
 * gives a partial or empty list, or null for the methods that start from null.
 * getStyle5NewsResultBeanList puts interpreter rows before article rows and stores how many
 * interpreter rows it added in a static counter, which getInterpreterCount later reads.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParseJson {

    /**
     * @Description: 获取热门搜索
     */
    public static ArrayList<SearchHotBean> getHotList(String content) {
        // Expects a JSON array of objects with a name key. The returned list is never null; if
        // parsing fails partway, it keeps the beans added before the failure.
        ArrayList<SearchHotBean> hot_list = new ArrayList<>();
        try {
            JSONArray jsArray = new JSONArray(content);
            for (int j = 0, length = jsArray.length(); j < length; j++) {
                SearchHotBean hotBean = new SearchHotBean();
                JSONObject js = jsArray.optJSONObject(j);
                hotBean.setName(JsonUtil.parseJsonBykey(js, "name"));
                hot_list.add(hotBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hot_list;

    }

    /**
     * Parses an object whose type, time and order keys hold JSON-array strings, and fills the
     * matching lists of a SearchFliterBaseBean. The result is null only when data cannot be parsed
     * as a JSON object. A key that is absent or empty leaves its list unset.
     */
    public static SearchFliterBaseBean getFliterList(String data) {
        SearchFliterBaseBean baseBean = null;
        try {
            JSONObject object = new JSONObject(data);
            baseBean = new SearchFliterBaseBean();
            // The contains check is a cheap substring test on the raw text. A match alone is not
            // enough, because the word may appear inside another value, so the parsed value is
            // also checked for emptiness.
            if (data.contains("type") && !Util.isEmpty(JsonUtil
                    .parseJsonBykey(object, "type"))) {
                String type = JsonUtil.parseJsonBykey(object, "type");
                baseBean.setType(getTypeList(type));
            }
            if (data.contains("time") && !Util.isEmpty(JsonUtil
                    .parseJsonBykey(object, "time"))) {
                String time = JsonUtil.parseJsonBykey(object, "time");
                baseBean.setTime(getTimeList(time));
            }
            if (data.contains("order") && !Util.isEmpty(JsonUtil
                    .parseJsonBykey(object, "order"))) {
                String order = JsonUtil.parseJsonBykey(object, "order");
                baseBean.setOrder(getOrderList(order));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseBean;
    }

    /**
     * Unlike getOrderList, this always returns a list, which is empty when data is not a JSON
     * array. Each entry carries a title and a bundle_id.
     */
    public static ArrayList<SearchFliterBean> getTypeList(String data) {
        ArrayList<SearchFliterBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int j = 0, length = array.length(); j < length; j++) {
                SearchFliterBean filterBean = new SearchFliterBean();
                JSONObject object = array.optJSONObject(j);
                filterBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                filterBean.setBundle_id(JsonUtil.parseJsonBykey
                        (object, "bundle_id"));
                list.add(filterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;


    }

    /**
     * Same shape as getTypeList, but each entry carries a title and a day value instead of a
     * bundle_id.
     */
    public static ArrayList<SearchFliterBean> getTimeList(String time) {
        ArrayList<SearchFliterBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(time);
            for (int i = 0, length = array.length(); i < length; i++) {
                SearchFliterBean fliterBean = new SearchFliterBean();
                JSONObject object = array.optJSONObject(i);
                fliterBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                fliterBean.setDay(JsonUtil.parseJsonBykey(object, "day"));
                list.add(fliterBean);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null both for an empty array and for text that is not a JSON array, because the list
     * is created only after the length check. Callers must handle null rather than an empty list.
     */
    public static ArrayList<SearchFliterBean> getOrderList(String orders) {
        ArrayList<SearchFliterBean> list = null;
        try {
            JSONArray array = new JSONArray(orders);

            if (array.length() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                SearchFliterBean filterBean = new SearchFliterBean();
                JSONObject object = array.optJSONObject(i);
                filterBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                filterBean.setOrder_by(JsonUtil.parseJsonBykey(object, "order_by"));
                list.add(filterBean);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Number of interpreter rows at the front of the list last built by
     * getStyle5NewsResultBeanList. It is shared static state, so each later call of that method
     * replaces it.
     */
    private static int interpreterCount = 0;

    /**
     * Meaningful only after getStyle5NewsResultBeanList. For example, with 3 interpreter rows and
     * 5 articles it returns 3, and list positions 0 to 2 are interpreters. getStyle5AllInterpreter
     * does not change it.
     */
    public static int getInterpreterCount() {
        return interpreterCount;
    }

    /**
     * Parses a bare JSON array of interpreter objects into rows with view type 0. Text that is not
     * an array gives an empty list.
     */
    public static ArrayList<SearchResultBean> getStyle5AllInterpreter(String json) {
        ArrayList<SearchResultBean> resultList = new ArrayList<SearchResultBean>();
        JSONArray array = null;
        try {
            array = new JSONArray(json);
            if (array.length() > 0) {
                resultList.addAll(getInterpreterSearchResult(array));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Builds the mixed result list from an object holding an interpreter array and a data array of
     * articles, placed in that order.
     */
    public static ArrayList<SearchResultBean> getStyle5NewsResultBeanList(String json, boolean isSearchInterpreter) {
        ArrayList<SearchResultBean> resultList = new ArrayList<SearchResultBean>();
        // Reset first, so a failed parse or a search without interpreters leaves the count at 0
        // rather than the previous search's value.
        interpreterCount = 0;
        try {
            JSONObject obj = new JSONObject(json);
            //解说员
            String interpreter = JsonUtil.parseJsonBykey(obj, "interpreter");
            // Interpreter rows are included only when the caller asks for them and the interpreter
            // value is non-empty. A value that is not an array is skipped, because optJSONArray
            // then returns null.
            if (isSearchInterpreter && !Util.isEmpty(interpreter)) {
                JSONArray array = obj.optJSONArray("interpreter");
                if (array != null && array.length() > 0) {
                    ArrayList<SearchResultBean> results = getInterpreterSearchResult(array);
                    if (results != null && results.size() > 0) {
                        // Recorded before the articles are appended, so the count equals the index
                        // where article rows begin.
                        interpreterCount = results.size();
                        resultList.addAll(results);
                    }
                }
            }
            //文章
            JSONArray array = obj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                ArrayList<SearchResultBean> results = getResSearchResult(array);
                if (results != null && results.size() > 0) {
                    resultList.addAll(results);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Maps each interpreter object to a row. The avatar is optional, and any failure while reading
     * it is swallowed, so the row is still added without an avatar.
     */
    private static ArrayList<SearchResultBean> getInterpreterSearchResult(JSONArray array) {
        ArrayList<SearchResultBean> results = new ArrayList<SearchResultBean>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemobj;
                itemobj = array.optJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setId(JsonUtil.parseJsonBykey(itemobj, "id"));
                bean.setGender(JsonUtil.parseJsonBykey(itemobj, "gender"));
                bean.setUser_name(JsonUtil.parseJsonBykey(itemobj, "user_name"));
                try {
                    String avatar = JsonUtil.parseJsonBykey(itemobj, "avatar");
                    // The key is first read as a string to test that it is present. It is then
                    // read again as an object, because the image URL is assembled from its parts.
                    if (!TextUtils.isEmpty(avatar)) {
                        bean.setAvatar(getImgUrl(itemobj.optJSONObject("avatar")));
                    }
                } catch (Exception e) {
                }
                bean.setOrg_name(JsonUtil.parseJsonBykey(itemobj, "org_name"));
                bean.setIs_con(JsonUtil.parseJsonBykey(itemobj, "is_con"));
                // 0: interpreter item
                bean.setViewType(0);
                results.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Joins host, dir, filepath and filename in that order without adding separators, so any
     * slashes must already be in the parts. For example, host "a/", dir "b/", filepath "c/" and
     * filename "d.jpg" give "a/b/c/d.jpg".
     */
    public static String getImgUrl(JSONObject json) {
        return JsonUtil.parseJsonBykey(json, "host") +
                JsonUtil.parseJsonBykey(json, "dir") +
                JsonUtil.parseJsonBykey(json, "filepath") +
                JsonUtil.parseJsonBykey(json, "filename");
    }

    /**
     * Converts a millisecond string to mm:ss below one hour and to hh:mm:ss from one hour on,
     * padding each part to two digits. An empty or null string gives "". Text that is not a whole
     * number makes Long.parseLong throw, and this method does not catch it.
     */
    private static String getDuration(String duration) {
        String format_duration = "";
        if (TextUtils.isEmpty(duration)) {
            return "";
        }

        // Integer division drops the leftover milliseconds, so 59999 becomes 59 seconds.
        long f = Long.parseLong(duration) / 1000;

        long s = 0;
        long m = 0;
        long h = 0;
        if (f < 60) {
            s = f;
            // For example, "45000" gives f = 45 and "00:45".
            format_duration = "00" + ":" + (s < 10 ? ("0" + s) : s);
        } else {
            m = f / 60;
            s = f - (m * 60);
            if (m < 60) {
                // For example, "125000" gives f = 125, m = 2, s = 5 and "02:05".
                format_duration = (m < 10 ? ("0" + m) : m) + ":" + (s < 10 ? ("0" + s) : s);
            } else {
                // For example, "3725000" gives f = 3725, m = 62 and s = 5, then h = 1 and m = 2,
                // giving "01:02:05". Hours are not capped at two digits.
                h = m / 60;
                m = m - 60 * h;
                format_duration = (h < 10 ? ("0" + h) : h) + ":" + (m < 10 ? ("0" + m) : m) + ":" + (s < 10 ? ("0" + s) : s);
            }
        }
        return format_duration;
    }

    /**
     * Maps article objects to rows with view type 1. Org name, avatar, gender, duration, label,
     * praise count and content URL come from the nested catalog object.
     */
    private static ArrayList<SearchResultBean> getResSearchResult(JSONArray jsonArray) {
        ArrayList<SearchResultBean> results = new ArrayList<SearchResultBean>();
        try {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject obj = jsonArray.optJSONObject(i);

                SearchResultBean bean = new SearchResultBean();
                // 1: resource item
                bean.setViewType(1);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setRelation_id(JsonUtil.parseJsonBykey(obj, "relation_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                String indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                if (!TextUtils.isEmpty(indexpic)) {
                    bean.setImg_url(getImgUrl(obj.optJSONObject("indexpic")));
                }
                String catalog = JsonUtil.parseJsonBykey(obj, "catalog");
                // All catalog reads sit in one try. A failure there, such as a non-numeric
                // duration, leaves the later catalog fields unset, while the id, title, image and
                // the fields set after this block are kept.
                if (!Util.isEmpty(catalog)) {
                    try {
                        JSONObject catalogObject = obj.optJSONObject("catalog");
                        bean.setOrg_name(JsonUtil.parseJsonBykey(catalogObject, "org_name"));
                        try {
                            String avatar = JsonUtil.parseJsonBykey(catalogObject, "avatar");
                            if (!TextUtils.isEmpty(avatar)) {
                                bean.setAvatar(getImgUrl(catalogObject.optJSONObject("avatar")));
                            }
                        } catch (Exception e) {
                        }
                        bean.setGender(JsonUtil.parseJsonBykey(catalogObject, "gender"));
                        bean.setDuration(getDuration(JsonUtil.parseJsonBykey(catalogObject, "duration")));

                        bean.setLabel(JsonUtil.parseJsonBykey(catalogObject, "label"));
                        bean.setTotal_praise(JsonUtil.parseJsonBykey(catalogObject, "total_praise"));
                        bean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalogObject, "content_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An article row's user name is its creator, read from create_user rather than
                // from a user_name key.
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));

                results.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Parses a JSON array of news items into rows with index image, video duration and child image
     * URLs. Unlike most of the other parsers, it prints nothing when the outer parse fails.
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(String json) {
        ArrayList<SearchResultBean> beans = new ArrayList<>();
        JSONArray array = null;
        try {
            array = new JSONArray(json);
            if (array.length() > 0) {
                for (int i = 0, length = array.length(); i < length; i++) {
                    SearchResultBean bean = new SearchResultBean();
                    JSONObject itemobj = null;
                    // Each item has its own try, but the bean is added after that try. An item
                    // that fails partway is therefore still kept, with the fields set before the
                    // failure.
                    try {
                        itemobj = array.optJSONObject(i);
                        bean.setId(JsonUtil.parseJsonBykey(itemobj, "id"));
                        bean.setTitle(JsonUtil.parseJsonBykey(itemobj, "title"));
                        bean.setColumn_name(JsonUtil.parseJsonBykey(itemobj, "column_name"));
                        bean.setIshaveimg(JsonUtil.parseJsonBykey(itemobj, "is_have_indexpic"));
                        bean.setBundle_id(JsonUtil.parseJsonBykey(itemobj, "bundle_id"));
                        bean.setContent_fromid(JsonUtil.parseJsonBykey(itemobj, "content_fromid"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(itemobj, "module_id"));
                        bean.setOutlink(JsonUtil.parseJsonBykey(itemobj, "outlink"));
                        bean.setTime(JsonUtil.parseJsonBykey(itemobj, "publish_time"));
                        bean.setClick_num(JsonUtil.parseJsonBykey(itemobj, "click_num"));
                        bean.setCssid(JsonUtil.parseJsonBykey(itemobj, "cssid"));
                        bean.setTuji_num(JsonUtil.parseJsonBykey(itemobj, "child_num"));
                        bean.setChannelTag(itemobj.optString("channelTag"));
                        bean.setFrom(itemobj.optString("from"));
                        bean.setInfoId(itemobj.optString("infoId"));
                        bean.setRecId(itemobj.optString("recId"));
                        bean.setThird_id(JsonUtil.parseJsonBykey(itemobj, "third_id"));
                        bean.setThird_sec_id(JsonUtil.parseJsonBykey(itemobj, "third_sec_id"));
                        try {
                            String img = JsonUtil.parseJsonBykey(itemobj, "indexpic");

                            // indexpic is parsed again from its string form. If it is missing or
                            // is not an object, the image URL simply stays unset.
                            JSONObject indexpicJson = new JSONObject(img);
                            String host = JsonUtil.parseJsonBykey(indexpicJson, "host");
                            String dir = JsonUtil.parseJsonBykey(indexpicJson, "dir");
                            String filepath = JsonUtil.parseJsonBykey(indexpicJson, "filepath");
                            String filename = JsonUtil.parseJsonBykey(indexpicJson, "filename");

                            bean.setImg_url(host + dir + filepath + filename);
                        } catch (Exception e) {
                        }

                        try {
                            String video = JsonUtil.parseJsonBykey(itemobj,
                                    "video");
                            // The duration here is the raw value from the video object, whereas
                            // getResSearchResult formats milliseconds with getDuration.
                            JSONObject jsonObject = new JSONObject(video);
                            bean.setDuration(JsonUtil.parseJsonBykey(
                                    jsonObject, "duration"));

                        } catch (Exception e) {

                        }
                        bean.setIshavevideo(itemobj.optString("is_have_video"));

                        bean.setPublish_time(itemobj
                                .optString("publish_time"));
                        //子新闻列表
                        List<String> child_datas = new ArrayList<String>();
                        try {
                            JSONArray childArray = new JSONArray(
                                    JsonUtil.parseJsonBykey(itemobj,
                                            "childs_data"));
                            for (int j = 0, childLength = childArray.length(); j < childLength; j++) {
                                JSONObject child = childArray.optJSONObject(j);
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child, "host"))) {
                                    String host = JsonUtil.parseJsonBykey(child, "host");
                                    String dir = JsonUtil.parseJsonBykey(child, "dir");
                                    String filepath = JsonUtil.parseJsonBykey(child, "filepath");
                                    String filename = JsonUtil.parseJsonBykey(child, "filename");
                                    child_datas.add(host + dir + filepath + filename);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.setChild_datas(child_datas);
                    } catch (Exception e) {
                    }
                    beans.add(bean);
                }
            }

        } catch (Exception e) {
        }
        return beans;
    }

    /**
     * Replaces every <mchannelId> and </mchannelId> tag in content with a font start tag using
     * color and a closing font tag. replaceAll reads the labels as regular expressions and the
     * color as part of a replacement string. So mchannelId and color must not contain regex or
     * replacement metacharacters such as $ or backslash.
     */
    public static String setWordColorByLabel(String content, String color,
                                             String mchannelId) {
        String start_label = "<" + mchannelId + ">";// 设置起始标签
        String end_label = "</" + mchannelId + ">"; // 设置终止标签
        String start_range = "<font color=\"" + color + "\">"; // 需要改变文字的颜色起始标签
        String end_range = "</font>";
        content = content.replaceAll(start_label, start_range);
        content = content.replaceAll(end_label, end_range);
        return content;
    }

    /**
     * Strips the same tags without adding color and keeps the tagged text. The same regex
     * precondition on mchannelId applies as in the other overload.
     */
    public static String setWordColorByLabel(String content,
                                             String mchannelId) {
        String start_label = "<" + mchannelId + ">";// 设置起始标签
        String end_label = "</" + mchannelId + ">"; // 设置终止标签
        content = content.replaceAll(start_label, "");
        content = content.replaceAll(end_label, "");
        return content;
    }


    /**
     * Wraps every case-sensitive occurrence of key_word in title in a font tag with color_star.
     * quoteReplacement stops $ or a backslash in the keyword or the color from being read as group
     * references.
     */
    public static String setWordColorByLabel2(String title, String color_star, String key_word) {
        // the keyword is literal text, not a regular expression
        return title.replaceAll(Pattern.quote(key_word), Matcher.quoteReplacement("<font color=\"" + color_star + "\">"
                + key_word + "</font>"));
    }

    /**
     * Parses rows for the sixth result style. Returns null for an empty array or unparseable text.
     * Array elements that are not objects are skipped, so only real items become rows.
     */
    public static ArrayList<SearchResultBean> getSearch6Result(String json) {
        ArrayList<SearchResultBean> beans = null;
        try {
            JSONArray array = new JSONArray(json);

            if (array.length() <= 0) {
                return null;
            }
            beans = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                SearchResultBean bean = new SearchResultBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setFormat_duration(JsonUtil.parseJsonBykey(obj, "format_duration"));
                String indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                if (!TextUtils.isEmpty(indexpic)) {
                    bean.setImgUrl(getImgUrl(obj.optJSONObject("indexpic")));
                }
                beans.add(bean);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return beans;
    }


}
