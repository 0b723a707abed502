/*
 * Loads the data behind news, photo and video detail pages over HTTP through DataRequestUtil and
 * hands each result to a listener callback. Several detail loaders first deliver a copy cached in
 * FinalDb under the request URL, then fetch fresh data, save it back under the same URL and report
 * it with a flag saying whether the cached copy was already delivered. Comment lists come back
 * with a "yizan" field added to each item, set from local support records for either the logged-in
 * user or the anonymous user. Invalid detail data finishes the host Activity, and failed detail
 * requests show a toast chosen by connectivity. Rewards may first go through LoginUtil when
 * configuration requires a login.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailBiz implements INewsDetailBiz {

    /**
     * Local database used in two ways: as a URL-keyed cache of detail responses stored as
     * DBDetailBean, and as the store of support records that decide each comment's "yizan" flag.
     */
    private FinalDb fdb;
    /**
     * Request helper supplied by the caller and used by most methods; the count, comment list and
     * statistics methods use DataRequestUtil.getInstance(mContext) instead.
     */
    private DataRequestUtil mDataRequestUtil;
    /**
     * Kept as an Activity rather than a Context because success handlers call finish() on it and
     * error handlers check isFinishing() before showing toasts.
     */
    private Activity mContext;

    public NewsDetailBiz(Activity context, FinalDb fdb,DataRequestUtil dataRequestUtil) {
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
        mContext = context;
    }

    @Override
    public void getDetailData(String url, final IDataRequestListener listener) {
        // The lookup key is the full URL, the same key the save in the success handler uses, so a
        // hit means an earlier response for this exact URL was saved.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // The cached copy goes out first with flag false so the page can render before the network
        // answers.
        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // When validation fails, the Activity is finished and nothing is saved or
                // reported, so any earlier cache entry for this URL is left as it was.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    mContext.finish();
                    return;
                }
                // Overwriting the entry for this URL lets the next call for the same page show
                // this response at once.
                Util.save(fdb, DBDetailBean.class, result, url);
                if (listener != null) {
                    // The flag tells the listener whether a cached copy came first. With a cache
                    // hit the listener gets loadSuccess(cached, false) and then loadSuccess(fresh,
                    // true); without one it gets a single loadSuccess(fresh, false).
                    listener.loadSuccess(result, bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // Skips the toast and the callback once the Activity is closing, for example after
                // finish() in the success path or after the user has left.
                if (mContext.isFinishing()) {
                    return;
                }
                // The toast text depends on whether the device has a connection at all:
                // no_connection when offline, error_connection when online but the request failed.
                if (!Util.isConnected())
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                else
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                if (listener != null)
                    listener.loadFailure();
            }
        });
    }

    @Override
    public void getDetailDataOutDB(String url, final IDataRequestListener listener) {
        // Same validation and error handling as getDetailData, but it neither reads nor writes the
        // cache, so each success is reported with flag false.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    mContext.finish();
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(result, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (mContext.isFinishing()) {
                    return;
                }
                if (!Util.isConnected())
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                else
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                if (listener != null)
                    listener.loadFailure();
            }
        });
    }


    @Override
    public void getCommentCount(String countApi, NewsDetailBean bean, String cmid, final ICommentCountListener listener) {
        // With a null bean no request is made and the listener is never called.
        if (bean != null) {
            // ConfigureUtils.getUrl combines countApi with these pairs to build the request URL.
            Map<String, String> map = new HashMap<>();
            map.put("cmid", cmid);
            map.put("app_uniqueid", bean.getBundle_id());
            map.put("mod_uniqueid", bean.getModule_id());
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            // For the "youliao" bundle, the third-party ids are added and the app and module ids
            // are replaced by "youliao", because a later put on the same HashMap key overwrites
            // the earlier value.
            if(TextUtils.equals(bean.getBundle_id(), "youliao")){
                map.put("third_sec_id", bean.getThird_sec_id());
                map.put("third_id", bean.getThird_id());
                map.put("app_uniqueid", "youliao");
                map.put("mod_uniqueid", "youliao");
            }
            map.put("a", "count");

            String url = ConfigureUtils.getUrl(countApi, map);
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // An empty body is ignored. Otherwise "total" is read as a string and
                    // converted with ConvertUtils.toInt. A JSON error is only printed, and with a
                    // null error listener a network failure also produces no callback.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int commentCount = ConvertUtils.toInt(jsonObject.optString("total"));
                            if (listener != null) {
                                listener.onNext(commentCount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        }
    }

    @Override
    public void getCommentCount(String countApi, PhotosBean bean, String cmid, final ICommentCountListener listener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("cmid", cmid);
            map.put("app_uniqueid", bean.getBundle_id());
            map.put("mod_uniqueid", bean.getModule_id());
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            if(TextUtils.equals(bean.getModule_id(), "youliao")){
                map.put("third_sec_id", bean.getThird_sec_id());
                map.put("third_id", bean.getThird_id());
            }
            map.put("a", "count");

            String url = ConfigureUtils.getUrl(countApi, map);

            CommentCountProcessor processor = new CommentCountProcessor();
            // A Handler built with no Looper argument binds to the calling thread's Looper, so
            // this method must be called on a thread that has one, such as the main thread.
            processor.getCommentCount(mContext, url, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The count travels in msg.arg1 when what equals COUNT_SUCCESS; any other
                    // message is ignored, so the listener hears nothing on failure.
                    if (msg.what == CommentCountProcessor.COUNT_SUCCESS) {
                        if (listener != null)
                            listener.onNext(msg.arg1);
                    }
                }
            });
        }
    }


    @Override
    public void getAboutNews(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The result is forwarded only when getHogeValidData returns "success"; exceptions
                // thrown by the listener are caught and printed.
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, result))) {
                    try {
                        if (listener != null)
                            listener.next(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void getHotCommentList(String url, String key, String type, final ICommonRequestListenter callback) {
        DataRequestUtil.getInstance(mContext).request(key, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, result))) {
                    try {
                        JSONArray array = new JSONArray(result);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                            ArrayList<SupportBean> supportDate = null;
                            // An empty token means no one is logged in, so the lookup uses the
                            // anonymous user id; otherwise it uses the logged-in user id.
                            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                supportDate = SupportUtil.getUnLoginSupportDate(fdb, type, id, Variable.ANONYMITY_SETTING_USER_ID);
                            } else {
                                supportDate = SupportUtil.getSupportDate(fdb, type, id, Variable.SETTING_USER_ID);
                            }
                            if (supportDate != null && supportDate.size() > 0) {
                                jsonObject.put("yizan", 1);
                            } else {
                                jsonObject.put("yizan", 0);
                            }
                            array.put(i, jsonObject);
                        }

                        if (callback != null) {
                            callback.next(array.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.next("");
                        }
                    }
                } else {
                    if (callback != null) {
                        // A failed validation, a JSON parse error and a network error all report an
                        // empty string. The callback can therefore treat "" as "no hot comments".
                        callback.next("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (callback != null) {
                    callback.next("");
                }
            }
        });
    }

    @Override
    public void getMoreChildCommentList(String url, final ICommonRequestListenter callback) {

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {

                // An invalid response or a network failure gives no callback, so the caller cannot
                // tell a failure from a request still in flight.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    return;
                }
                if (callback != null) {
                    callback.next(result);
                }

            }
        }, null);
    }

    @Override
    public void rewardOfLogin(final String url, final ICommonRequestListenter listener) {
        // Any configured value other than "0" requires a login, and a missing value defaults to
        // "1". A missing key therefore requires a login, and "0" turns the requirement off.
        String need_login = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1");
        boolean is_need_login = !TextUtils.equals(need_login, "0");
        // The reward goes straight out when no login is needed or a token already exists.
        if (!is_need_login || !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            reward(url, listener);
        } else {
            // After a successful login the new token is appended with "&", so the URL passed in
            // must already carry a query string.
            LoginUtil.getInstance(mContext).goLogin("news", mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    String newUrl = url + "&access_token=" + Variable.SETTING_USER_TOKEN;
                    reward(newUrl, listener);
                }
            });
        }
    }

    @Override
    public void diggOfLogin(final String url, final ICommonRequestListenter listener) {
    }

    /**
     * Invalid responses and network failures produce no callback, and a JSON error on an array
     * result is only printed.
     */
    @Override
    public void loadDiggInfo(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    return;
                }
                if (listener != null) {
                    if (result.startsWith("[")) {// 如果是数组需要取第一个
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            // getString(0) returns the first element as text, so an object element
                            // reaches the listener as its JSON string.
                            listener.next(jsonArray.getString(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.next(result);
                    }
                }
            }
        }, null);
    }

    @Override
    public void loadPariseInfo(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject;
                        if (!ValidateHelper.isValidData(mContext, result)) {
                            jsonObject = new JSONObject();
                            jsonObject.put("yizan", 0);
                        } else {
                            if (result.startsWith("[")) {// 如果是数组需要取第一个
                                JSONArray jsonArray = new JSONArray(result);
                                // An empty array makes getJSONObject(0) throw JSONException, which
                                // is caught below, so the listener then gets no call.
                                jsonObject = jsonArray.getJSONObject(0);
                            } else {
                                jsonObject = new JSONObject(result);
                            }

                            int isReward = DetailJsonUtil.getIsReward(jsonObject);
                            jsonObject.put("yizan", isReward);
                        }
                        listener.next(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void commentZanAction(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (listener != null)
                        listener.next("{\"ErrorCode\":0}");
                    return;
                }

                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    return;
                }
                if (listener != null)
                    listener.next("{\"ErrorCode\":0}");
            }
        }, null);
    }

    @Override
    public void getPhotoDetailData(String url, final IDataRequestListener listener) {
        // Same cache-first flow as getDetailData, but the error path shows no toast and does not
        // check whether the Activity is closing.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, result, url);
                if (listener != null)
                    listener.loadSuccess(result, bean != null);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (listener != null)
                    listener.loadFailure();
            }
        });
    }

    @Override
    public void getPhotoRelateData(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // Only a response that passes validation is forwarded; a rejected response or a
                // network failure gives no callback.
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    return;
                }
                if (listenter != null) {
                    listenter.next(result);
                }
            }
        }, null);
    }

    @Override
    public void getNewsRelateData(boolean directLoadCache, String api, final IDataRequestListener listenter) {
        // The cache is only read here, never written, so a hit depends on a response already saved
        // under this api by a method that does save.
        if (directLoadCache) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, api);
            if (bean != null) {
                listenter.loadSuccess(bean.getData(), false);
            }
        }
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    if (listenter != null)
                        listenter.loadFailure();
                    return;
                }

                // The fresh result is reported with flag true whether or not a cached copy was
                // delivered. A rejected response is reported as loadFailure.
                if (listenter != null)
                    listenter.loadSuccess(result, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (listenter != null)
                    listenter.loadFailure();
            }
        });
    }

    @Override
    public void praiseAction(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    return;
                }
                listener.next("1");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {

            }
        });
    }

    @Override
    public void cancelPraiseAction(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    return;
                }
                listener.next("1");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {

            }
        });

    }

    @Override
    public void getVideoDetailData(String url, final IDataRequestListener listener, final boolean needDB) {
        // needDB controls only whether the cached copy is shown first and the value of the flag;
        // the lookup and the save happen either way. With needDB false and a cache hit, the
        // listener gets a single loadSuccess(fresh, false).
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (needDB && bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, result, url);
                if (listener != null) {
                    listener.loadSuccess(result, needDB && bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (mContext.isFinishing()) {
                    return;
                }
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getContents(String url, final IDataRequestListener listener) {
        // A cached copy goes out first with flag false, but this method never saves, so the entry
        // has to come from another loader using the same URL.
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // Whether or not validation passes, the raw result is reported with flag true, so
                // the listener must handle data that the validator rejected.
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    if (listener != null)
                        listener.loadSuccess(result, true);
                    return;
                }
                if (listener != null)
                    listener.loadSuccess(result, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (listener != null)
                    listener.loadFailure();
            }
        });
    }


    @Override
    public void getColumn_contents(final boolean isRefresh, String api, final IDataRequestListener listener) {
        // No cache is involved. The caller's isRefresh flag is passed through unchanged, and the
        // result is reported whether validation passes or fails.
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    if (listener != null)
                        listener.loadSuccess(result, isRefresh);
                    return;
                }

                if (listener != null)
                    listener.loadSuccess(result, isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (listener != null)
                    listener.loadFailure();
            }
        });
    }

    @Override
    public void getPariseNumData(String url, final IMultiParamsRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    return;
                }

                try {
                    // optString returns "" for a missing key, so a response without "is_up"
                    // reaches the listener as ("<total>", ""). Errors are only printed and nothing
                    // is reported.
                    JSONObject jsonObject = new JSONObject(result);
                    String total = jsonObject.optString("total");
                    String is_up = jsonObject.optString("is_up");
                    listenter.next(total, is_up);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {

            }
        });

    }

    /**
     * Shared by rewardOfLogin on both the direct path and the post-login path.
     */
    private void reward(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    try {
                        // A rejected response containing "HAS_OPERATION" is reported as
                        // {"yizan":1}, treating it as already rewarded. Any other rejected
                        // response gives no callback.
                        if (!TextUtils.isEmpty(result) && result.contains("HAS_OPERATION")) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("yizan", 1);
                            listener.next(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }
                if (listener != null) {
                    // A valid array result is reduced to its first element, and an object result
                    // is passed through unchanged.
                    if (result.startsWith("[")) {// 如果是数组需要取第一个
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            listener.next(jsonArray.getString(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.next(result);
                    }
                }
            }
        }, null);
    }

    @Override
    public void getCommentList(String url, String key, String type, final IDataRequestListener callback) {
        // Same as getHotCommentList, but the result goes through loadSuccess. An invalid response
        // yields ("", true), and a parse error yields loadFailure.
        DataRequestUtil.getInstance(mContext).request(key, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // Validation here uses isValidData, whereas getHotCommentList uses
                // getHogeValidData.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    if (callback != null) {
                        callback.loadSuccess("", true);
                    }
                    return;
                }

                try {
                    JSONArray array = new JSONArray(result);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                        ArrayList<SupportBean> supportDate = null;
                        // The same per-item "yizan" marking as in getHotCommentList, with the
                        // anonymous user id when there is no token.
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            supportDate = SupportUtil.getUnLoginSupportDate(fdb, type, id, Variable.ANONYMITY_SETTING_USER_ID);
                        } else {
                            supportDate = SupportUtil.getSupportDate(fdb, type, id, Variable.SETTING_USER_ID);
                        }
                        if (supportDate != null && supportDate.size() > 0) {
                            jsonObject.put("yizan", 1);
                        } else {
                            jsonObject.put("yizan", 0);
                        }
                        array.put(i, jsonObject);
                    }

                    // The annotated array is reported with flag true, even on the first load.
                    if (callback != null)
                        callback.loadSuccess(array.toString(), true);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.loadFailure();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (callback != null)
                    callback.loadFailure();
            }
        });
    }

    @Override
    public void getThirdpartyContentStatistics(String api, final ICommonRequestListenter callback) {
        // The raw result is forwarded with no validation, and network errors are ignored without
        // any callback.
        DataRequestUtil.getInstance(mContext).request(api, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (callback != null) {
                    callback.next(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
            }
        });

    }

}
