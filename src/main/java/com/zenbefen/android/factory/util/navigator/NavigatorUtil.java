/*
 * Loads the navigation settings for one component and hands them to a NavigatorListener, usually
 * twice: first from stored data, then from the network. When source_type is "1" and nav_id is not
 * "0", the stored NavBean is delivered at once. If the id is listed in Variable.NAV_IDS,
 * getNavBeans then refreshes it from the navigator API and saves the first result. Otherwise a
 * request URL is built, and any cached DBListBean response for that URL is delivered first. The
 * network response is delivered and cached only when its key fields differ from the cached copy.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigatorUtil {

    /**
     * Filled from the uuid config entry the first time getNavBeans finds it empty, then reused by
     * every later call in the process.
     */
    private static String uuid;
    private static String TAG = "NavigatorUtil";

    public interface HandleDiyNavigatorListener {
        void handleDiyNavBeans(ArrayList<NavBean> navBeans);
    }

    /**
     * Same as the full overload, with no keywords appended to the request URL.
     */
    public static void getNavigatorData(Context mContext, Map<String, String> map, String jsonKey, String compPath, NavigatorListener mNavigatorListener) {
        getNavigatorData(mContext, map, jsonKey, compPath, null, mNavigatorListener);
    }

    public static void getNavigatorData(final Context mContext,
                                        Map<String, String> map,
                                        final String jsonKey,
                                        String compPath,
                                        final String keywords,
                                        final NavigatorListener mNavigatorListener) {
        // Config keys are built by plain concatenation, so compPath "/list" reads
        // "attrs/list/compDataSource/source_type"; a missing key yields "".
        final String source_type = ConfigureUtils.getMultiValue(map, "attrs" + compPath + "/compDataSource/source_type", "");
        String nav_id = ConfigureUtils.getMultiValue(map, "attrs" + compPath + "/compDataSource/nav_id", "");//数字导航id
        // The fixed-navigation path needs both a real nav id and source type "1"; any other
        // combination, including nav id "0", falls through to the URL-based path.
        if (!TextUtils.equals("0", nav_id) && TextUtils.equals("1", source_type)) {
            NavBean navBean = getLastNavData(nav_id);
            // If nothing is stored for the id, the listener gets error() here even when the
            // network refresh below later succeeds.
            handleNavData(mContext, navBean, null, mNavigatorListener);
            // Only ids in Variable.NAV_IDS are refreshed from the network; for all others the
            // stored data is final.
            if (Variable.NAV_IDS == null || !Variable.NAV_IDS.contains(nav_id)) {
                return;
            }
            getNavBeans(mContext, nav_id, new HandleDiyNavigatorListener() {
                @Override
                public void handleDiyNavBeans(ArrayList<NavBean> navBeans) {
                    // Only one id was requested, so only the first bean is used; an empty or null
                    // list is reported as error().
                    if (navBeans != null && navBeans.size() != 0) {
                        NavBean bean = navBeans.get(0);
                        handleNavData(mContext, bean, null, mNavigatorListener);
                        // Saved after the listener runs, so the next getLastNavData call for this
                        // id returns the refreshed bean.
                        savaNavDataToDb(bean);
                    } else {
                        if (mNavigatorListener != null) {
                            mNavigatorListener.error();
                        }
                    }
                }
            });
        } else {
            /** ------------------------------- 获取导航的URL ---------------------------- */
            String request_url = "";
            // Source type "2" takes its URL from the component's own api_url, and keywords are not
            // added to it.
            if (TextUtils.equals("2", source_type)) {
                request_url = ConfigureUtils.getMultiValue(map, "attrs" + compPath + "/compDataSource/api_url", "");
            } else {
                Map<String, String> api_data_map = map != null ? ConfigureUtils.toMap(map.get("api")) : null;
                String url = ConfigureUtils.getUrl(api_data_map, jsonKey);
                request_url = url;
                // Keywords are appended with no separator, so the caller must supply any "&" or
                // "?" itself.
                if (!TextUtils.isEmpty(keywords)) {
                    request_url = url + keywords;
                }
            }

            // Without a URL no request is made and no cache can be looked up.
            if (TextUtils.isEmpty(request_url)) {
                if (mNavigatorListener != null) {
                    mNavigatorListener.error();
                }
                return;
            }

            // The request URL is also the cache key, so different keywords give separate cache
            // entries.
            final String cacheUrl = request_url;
            DBListBean bean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, cacheUrl);
            // Cached data is shown before the request returns, so the listener may later receive a
            // second success from the network.
            if (bean != null) {
                doSuccess(mContext, bean.getData(), source_type, nav_id, mNavigatorListener);
            }
            DataRequestUtil.getInstance(mContext).requestForNavi(request_url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String json) {
                    if (!ValidateHelper.isHogeValidData(mContext, json)) {
                        if (mNavigatorListener != null)
                            mNavigatorListener.error();
                        return;
                    }

                    // When the fresh response matches the cache on the fields that isSameNavigator
                    // compares, the listener is not called again and nothing is written.
                    if (bean != null) {//与上次获取的导航数据相同时不刷新
                        String db_data = bean.getData();
                        if (isSameNavigator(json, db_data)) {
                            return;
                        }
                    }
                    // The cache is written before the listener runs, so the next call starts from
                    // this response.
                    Util.save(Util.getFinalDb(), DBListBean.class, json, cacheUrl);
                    doSuccess(mContext, json, source_type, nav_id, mNavigatorListener);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A network failure is reported only when no cached copy was delivered;
                    // otherwise the cached result stands.
                    if (bean == null && mNavigatorListener != null) {
                        mNavigatorListener.error();
                    }
                }
            });
        }
    }

    /**
     * For source type "2" the response is a JSON object keyed by nav id, so the entry for nav_id
     * is parsed into a NavBean and passed with its raw JSON. Other types pass the whole response
     * as JSON with a null bean. A parse failure becomes error().
     */
    private static void doSuccess(Context mContext, String json, String source_type, String nav_id, NavigatorListener mNavigatorListener) {
        if (TextUtils.equals("2", source_type)) {//从导航模块的列表中获取指定导航
            try {
                JSONObject jsonObject = new JSONObject(json);
                String nav_data = JsonUtil.parseJsonBykey(jsonObject, nav_id);
                NavBean navBean = JsonUtil.getJsonBean(nav_data, NavBean.class);
                handleNavData(mContext, navBean, nav_data, mNavigatorListener);
            } catch (Exception e) {
                if (mNavigatorListener != null) {
                    mNavigatorListener.error();
                }
            }
        } else {
            handleNavData(mContext, null, json, mNavigatorListener);
        }
    }

    /**
     * 判断两次获取到的导航信息是否相同
     *
     * @param navigatorData1
     * @param navigatorData2
     * @return true:相同;false:不同
     */
    private static boolean isSameNavigator(String navigatorData1, String navigatorData2) {
        // Stays false unless every element passes the loop below; a JSONException, such as a
        // response that is an object rather than an array, returns false.
        boolean isSameTagBeans = false;
        // Differing string lengths are a cheap early rejection, so any change in length counts as
        // a new navigator even if the compared fields are the same.
        if (TextUtils.isEmpty(navigatorData1)
                || TextUtils.isEmpty(navigatorData2)
                || navigatorData1.length() != navigatorData2.length()) {
            return false;
        }

        try {
            JSONArray array1 = new JSONArray(navigatorData1);
            JSONArray array2 = new JSONArray(navigatorData2);
            // Two empty arrays count as different, so an empty response is never skipped as
            // unchanged.
            if (array1.length() <= 0 || array2.length() <= 0 || array1.length() != array2.length()) {
                return false;
            }

            // Elements are matched by position, so the same items in a new order count as a
            // change.
            for (int i = 0; i < array1.length(); i++) {//只比较几个重要字段
                JSONObject jsonObject1 = array1.optJSONObject(i);
                JSONObject jsonObject2 = array2.optJSONObject(i);
                // A position that holds no JSON object in both arrays counts as equal.
                if (jsonObject1 == null) {
                    if (jsonObject2 != null) {
                        return false;
                    }
                } else {
                    // Only id, fid, name and linkurl are copied, so changes to other fields do not
                    // count as a difference under TagBean.equals.
                    TagBean tagBean1 = new TagBean();
                    tagBean1.setId(JsonUtil.parseJsonBykey(jsonObject1, "id"));
                    tagBean1.setFid(JsonUtil.parseJsonBykey(jsonObject1, "fid"));
                    tagBean1.setName(JsonUtil.parseJsonBykey(jsonObject1, "name"));
                    tagBean1.setLinkUrl(JsonUtil.parseJsonBykey(jsonObject1, "linkurl"));

                    TagBean tagBean2 = new TagBean();
                    tagBean2.setId(JsonUtil.parseJsonBykey(jsonObject2, "id"));
                    tagBean2.setFid(JsonUtil.parseJsonBykey(jsonObject2, "fid"));
                    tagBean2.setName(JsonUtil.parseJsonBykey(jsonObject2, "name"));
                    tagBean2.setLinkUrl(JsonUtil.parseJsonBykey(jsonObject2, "linkurl"));

                    if (!tagBean1.equals(tagBean2)) {
                        return false;
                    }
                }
            }
            isSameTagBeans = true;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return isSameTagBeans;
    }

    /**
     * Nav id "0" means no navigation. Otherwise the database row is tried first, then the nav data
     * bundled in configuration; any failure on the second source returns null.
     */
    public static NavBean getLastNavData(String nav_id) {
        if (TextUtils.equals("0", nav_id)) {
            return null;
        }

        NavBean bean = Util.getFinalDb().findById(nav_id, NavBean.class);
        if (bean != null) {
            // The nav_urls list is stored as a JSON string in db_nav_urls, so it has to be rebuilt
            // after loading; savaNavDataToDb writes that string.
            bean.setNav_urls(JsonUtil.getJsonList(bean.getDb_nav_urls(), NavChildBean.class));
            return bean;
        }

        try {
            // The configuration data is an object keyed by nav id, in the same shape as the
            // navigator API response.
            JSONObject jsonObject = new JSONObject(ConfigureUtils.getNavData(nav_id));
            String nav_data = JsonUtil.parseJsonBykey(jsonObject, nav_id);
            return JsonUtil.getJsonBean(nav_data, NavBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any stored row with the same id by deleting it and then saving, so there is at most
     * one row per nav id after this runs.
     */
    private static void savaNavDataToDb(NavBean mNavBean) {
        if (mNavBean != null) {
            NavBean navBean = Util.getFinalDb().findById(mNavBean.getId(), NavBean.class);
            if (navBean != null) {
                Util.getFinalDb().delete(navBean);
            }
            // The list field is serialized into the string column before saving, because
            // getLastNavData reads the list back from that column.
            mNavBean.setDb_nav_urls(JsonUtil.getJsonFromObject(mNavBean.getNav_urls()));//javabena不能为空此处处理一下
            Util.getFinalDb().save(mNavBean);
        }
    }

    /**
     * Reports error() only when both the bean and the JSON are missing; otherwise success() gets
     * whichever was given, and the other may be null.
     */
    private static void handleNavData(final Context mContext, NavBean mNavBean, String json, final NavigatorListener mNavigatorListener) {
        if (null == mNavBean && TextUtils.isEmpty(json)) {
            if (mNavigatorListener != null) {
                mNavigatorListener.error();
            }
        } else {
            if (null != mNavigatorListener) {
                mNavigatorListener.success(mNavBean, json);
            }
        }
    }

    /**
     * nav_ids may be one id or a comma-separated list. The response is an object keyed by id; each
     * bean found is saved and added to the list. The listener gets that list, possibly empty, or
     * null when the response is invalid, cannot be parsed, or the request fails.
     */
    public static void getNavBeans(final Context mContext, final String nav_ids, final HandleDiyNavigatorListener mHandleDiyNavigatorListener) {

        if (TextUtils.isEmpty(uuid)) {
            uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        }

        // The ids are sent unchanged, e.g. "12,15" becomes "&nav_ids=12,15".
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "navigator_api") + "&uuid=" + uuid + "&nav_ids=" + nav_ids;
        DataRequestUtil.getInstance(mContext).requestForNavi(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mContext, json)) {
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ArrayList<NavBean> mNavBeans = new ArrayList<>();
                    // For "12,15" the two entries are looked up in that order; an id with no
                    // parsable entry is skipped, so the list can be shorter than the id list.
                    if (nav_ids.contains(",")) {
                        String[] ids = nav_ids.split(",");
                        for (String id : ids) {
                            String nav_data = JsonUtil.parseJsonBykey(jsonObject, id);
                            NavBean mNavBean = JsonUtil.getJsonBean(nav_data, NavBean.class);
                            if (mNavBean != null) {
                                savaNavDataToDb(mNavBean);
                                mNavBeans.add(mNavBean);
                            }
                        }
                    } else {
                        String nav_data = JsonUtil.parseJsonBykey(jsonObject, nav_ids);
                        NavBean mNavBean = JsonUtil.getJsonBean(nav_data, NavBean.class);
                        if (mNavBean != null) {
                            savaNavDataToDb(mNavBean);
                            mNavBeans.add(mNavBean);
                        }
                    }

                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(mNavBeans);
                    }
                } catch (Exception e) {
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mHandleDiyNavigatorListener != null) {
                    mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                }
            }
        });
    }


}
