/*
 * Wraps the HGLNet HTTP client with one cached instance per Context and with overloads that fill
 * in defaults before delegating to inherited Context-taking methods. Most chains add the headers
 * from Util.getRequestHeader, a request type of 0 and a null progress or total-file listener, and
 * many return silently on an empty URL. The xx and socket variants swap in their own headers and
 * pass successful responses through ValidateHelper before the caller's listener sees them.
 * getHttpParams builds the common parameter map from the global Variable fields and can write a
 * fallback city back into them. initMonitorReport hooks request reports into a background save to
 * the local database.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class DataRequestUtil extends HGLNet {

    /**
     * The map is keyed weakly by Context and holds its instances weakly too (an instance holds its
     * Context), so an entry can go away once its Context is no longer strongly reachable elsewhere.
     * Each cached instance is removed in cancel when the same object is passed as the tag.
     */
    public static WeakHashMap<Context, WeakReference<DataRequestUtil>> mDataRequestUtilMap = new WeakHashMap<>();

    /**
     * The Context goes to HGLNet, and the instance methods below use it as mContext for headers
     * and requests.
     */
    public DataRequestUtil(Context mContext) {
        super(mContext);
    }

    /**
     * Because the method is synchronized, concurrent callers for the same Context receive one
     * shared instance. A new instance is created both when there is no entry and when the weak
     * reference has already been cleared, and it replaces the old entry.
     */
    public synchronized static DataRequestUtil getInstance(Context mContext) {
        WeakReference<DataRequestUtil> reference = mDataRequestUtilMap.get(mContext);
        DataRequestUtil mDataRequestUtil = reference == null ? null : reference.get();
        if (mDataRequestUtil == null) {
            mDataRequestUtil = new DataRequestUtil(mContext);
            mDataRequestUtilMap.put(mContext, new WeakReference<>(mDataRequestUtil));
        }
        return mDataRequestUtil;
    }

    /**
     * 给app添加全局的header
     */
    public void addCommonConfigers() {
        // Registers the User-Agent header from getHttpHeaders as common configuration against the
        // application instance rather than this instance's Context.
        addCommonConfig(BaseApplication.getInstance(), getHttpHeaders());
    }

    public void requestForNavi(String url, SuccessResponseListener successResponseListener,
                               ErrorResponseListener errorResponseListener) {
        // Behaves exactly like the three-argument request, with request type 0 and the default
        // request headers.
        request(url, successResponseListener, errorResponseListener);
    }

    public void request(String url, SuccessResponseListener successResponseListener,
                        ErrorResponseListener errorResponseListener) {
        // Starts the GET chain: the type defaults to 0, the next overload adds
        // Util.getRequestHeader(mContext), and the next passes everything to the inherited request
        // with mContext. None of these three overloads checks the URL.
        request(url, 0, successResponseListener, errorResponseListener);
    }

    public void request(String url, int requestType, SuccessResponseListener successResponseListener,
                        ErrorResponseListener errorResponseListener) {
        request(url, requestType, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    public void request(String url, int requestType, Map<String, String> headMap,
                        SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        request(mContext, url, requestType, headMap, successResponseListener, errorResponseListener);
    }

    public void post(String url, SuccessResponseListener successResponseListener,
                     ErrorResponseListener errorResponseListener, HashMap<String, Object> map) {
        // Continues through the post overload with type 0, which goes on to postWithProgress with
        // a null progress listener and ends in the header-adding chain.
        post(url, 0, successResponseListener, errorResponseListener, map);
    }

    public void request(String url, int requestType, Map<String, String> headMap,
                        final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener) {
        // The empty-URL return calls neither listener, so callers must not wait for a callback in
        // that case.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        request(mContext, url, requestType, headMap, successResponseListener, errorResponseListener);
    }

    public void post(String url, int requestType, Map<String, String> headMap,
                     final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener,
                     HashMap<String, Object> postParams) {
        // Sends the POST through the inherited postRequest with the caller's headers; this
        // overload does not check the URL.
        postRequest(mContext, url, requestType, headMap, successResponseListener, errorResponseListener, postParams);
    }

    public void post(String url, int requestType, SuccessResponseListener successResponseListener,
                     ErrorResponseListener errorResponseListener, HashMap<String, Object> postParams) {
        // A null progress listener is passed, so this post reports only success or error.
        postWithProgress(url, successResponseListener, errorResponseListener, null, postParams);
    }

    public void post(String url, int requestType, Map<String, String> headMap,
                     SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> postParams) {
        // This is the post used by xxpost; it checks the URL here and then passes the caller's
        // headers straight on, skipping the default request headers.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        postWithProgress(url, requestType, headMap, successResponseListener, errorResponseListener, null, postParams);
    }

    public void postWithProgress(String url, SuccessResponseListener successResponseListener,
                                 ErrorResponseListener errorResponseListener, ProgressResponseListener progressListener, HashMap<String, Object> postParams) {
        // Defaults the type to 0 and falls through to the overload that adds
        // Util.getRequestHeader(mContext).
        postWithProgress(url, 0, successResponseListener, errorResponseListener, progressListener, postParams);
    }

    public void postWithProgress(String url, int requestType, SuccessResponseListener successResponseListener,
                                 ErrorResponseListener errorResponseListener, ProgressResponseListener progressListener, HashMap<String, Object> postParams) {
        postWithProgress(url, 0, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressListener, postParams);
    }

    public void postWithProgress(String url, int requestType, Map<String, String> headMap, SuccessResponseListener successResponseListener,
                                 ErrorResponseListener errorResponseListener, ProgressResponseListener progressListener, HashMap<String, Object> postParams) {
        // Every postWithProgress chain ends here, so an empty URL in any of them returns without a
        // callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        postWithProgress(mContext, url, headMap, successResponseListener, errorResponseListener, progressListener, postParams);
    }

    public void downLoad(String downLoadUrl, String path, String fileName,
                         FileResponseListener successListener, ErrorResponseListener errorResponseListener,
                         ProgressResponseListener progressResponseListener) {
        // Leaves the total-file listener null for callers that need only per-file callbacks.
        downLoad(downLoadUrl, path, fileName, successListener, errorResponseListener, progressResponseListener, null);
    }

    public void downLoad(String downLoadUrl, String path, String fileName,
                         FileResponseListener successListener, ErrorResponseListener errorResponseListener,
                         ProgressResponseListener progressResponseListener, TotalFileResponseListener totalFileResponseListener) {
        if (TextUtils.isEmpty(downLoadUrl)) {
            return;
        }
        // Downloads always send the default request headers; the target directory and file name go
        // to the inherited downLoad as given.
        downLoad(mContext, downLoadUrl, path, fileName, Util.getRequestHeader(mContext), successListener, errorResponseListener, progressResponseListener, totalFileResponseListener);
    }



    public void delete(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // DELETE requests return silently on an empty URL and otherwise always carry the default
        // request headers.
        deleteRequest(mContext, url, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    public void put(String url, SuccessResponseListener successResponseListener,
                    ErrorResponseListener errorResponseListener, HashMap<String, Object> postParams) {
        put(url, 0, successResponseListener, errorResponseListener, postParams);
    }

    public void put(String url, int requestType, SuccessResponseListener successResponseListener,
                    ErrorResponseListener errorResponseListener, HashMap<String, Object> postParams) {
        // The URL is checked only on this path; putWithProgress called directly reaches the
        // inherited method without a check.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        putWithProgress(url, successResponseListener, errorResponseListener, null, postParams);
    }

    public void putWithProgress(String url, SuccessResponseListener successResponseListener,
                                ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> postParams) {
        putWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, postParams);
    }

    public void putWithProgress(String url, int requestType, SuccessResponseListener successResponseListener,
                                ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> postParams) {
        // Ends the PUT chain with the default request headers and mContext.
        putWithProgress(mContext, url, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, postParams);
    }

    /**
     * xx项目的请求，包含封装的参数等配置
     */
    public void xxrequest(final String url, final SuccessResponseListener successResponseListener,
                          final ErrorResponseListener errorResponseListener) {
        // The caller's listeners are wrapped so that each successful response is first passed
        // through ValidateHelper.getXXValidData, and the caller receives that result instead of
        // the raw text. Errors are passed on unchanged. Null listeners are allowed because each
        // wrapper checks for null before forwarding.
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * xx项目的post请求
     */
    public void xxpost(final String url, final SuccessResponseListener successResponseListener,
                       final ErrorResponseListener errorResponseListener, HashMap<String, Object> postParams) {
        // Uses the explicit-header post, so an empty URL returns before any request; successful
        // data gets the same ValidateHelper pass as xxrequest.
        post(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        }, postParams);
    }

    /**
     * 使用 socket 请求头的请求
     */
    public void socketRequest(final String url, final SuccessResponseListener successResponseListener,
                              final ErrorResponseListener errorResponseListener) {
        // Same wrapping as xxrequest, including the xx validation of successful data, but sent
        // with the socket request headers.
        request(url, 0, Util.getSocketRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * Returns true only when the JSON "code" field converts to 300. An empty string, text that is
     * not a JSON object, or any parse exception gives false.
     */
    private static boolean needLogin(String info) {
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        try {
            JSONObject datas = new JSONObject(info);
            int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(datas, "code"));
            JsonUtil.parseJsonBykey(datas, "msg");
            if (code == 300) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static String replaceSpecial(String data) {
        // Both replacements work on the raw text, including inside string values. Example:
        // {"a":[],"b":{}} becomes {"a":null,"b":null}.
        data = data.replace("[]", "null");
        data = data.replace("{}", "null");
        return data;
    }

    public Map<String, String> getHttpParams() {
        // Device, app and client_type entries are always present, while token, member id, push id,
        // coordinates and language are added only when non-empty. location_city is always added,
        // even if every city fallback is empty.
        Map<String, String> params = new HashMap();
        params.put("phone_models", android.os.Build.MODEL);
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            params.put("_member_id", Variable.SETTING_USER_ID);
        }
        // This writes the fallback into the shared field, so later calls and other readers see it.
        // Example: if MIX8_CITY_NAME and LOCATION_CITY_NAME are both empty, MIX8_CITY_NAME takes
        // CITY_NAME from then on.
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        params.put("location_city", Variable.MIX8_CITY_NAME);
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE)) {
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);
        }
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE)) {
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);
        }

        // locating_city falls back on its own, apart from MIX8_CITY_NAME, so the two keys can hold
        // different cities.
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }

        if (!TextUtils.isEmpty(Variable.LAT)) {
            params.put("latitude", Variable.LAT);
        }
        if (!TextUtils.isEmpty(Variable.LNG)) {
            params.put("longitude", Variable.LNG);
        }
        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            params.put("language", Variable.APP_LANGUAGE);
        }

        params.put("client_type", "android");
        return params;
    }

    /**
     * Desc：添加公用参数 needTokenLogin 是否需要登录验证
     */
    public Map<String, String> getHttpParams(boolean needTokenLogin) {
        // Builds the same map as the no-argument getHttpParams, with the same write-back of
        // MIX8_CITY_NAME, but access_token and _member_id are included only when needTokenLogin is
        // true.
        Map<String, String> params = new HashMap();
        params.put("phone_models", android.os.Build.MODEL);
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (needTokenLogin) {//需要登录验证
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                params.put("access_token", Variable.SETTING_USER_TOKEN);
            }
            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                params.put("_member_id", Variable.SETTING_USER_ID);
            }
        }

        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        params.put("location_city", Variable.MIX8_CITY_NAME);
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE)) {
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);
        }
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE)) {
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);
        }

        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }

        if (!TextUtils.isEmpty(Variable.LAT)) {
            params.put("latitude", Variable.LAT);
        }
        if (!TextUtils.isEmpty(Variable.LNG)) {
            params.put("longitude", Variable.LNG);
        }
        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            params.put("language", Variable.APP_LANGUAGE);
        }

        params.put("client_type", "android");
        return params;
    }

    /**
     * 获取请求头信息
     */
    public Map<String, String> getHttpHeaders() {
        // Holds only User-Agent, and this is the map that addCommonConfigers registers globally.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", Util.getRequestUserAgent());
        return headerMap;
    }

    // 保存上报数据到数据库中
    public void saveReportDataIntoDb(final ReportBean reportBean) {
        // The record is built and saved on a pooled thread, so the report callback returns without
        // doing the database write itself.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                saveToDb(reportBean);
            }
        });
    }

    private void saveToDb(final ReportBean reportBean) {
        String mReqUrl = reportBean.getUrl();
        // Reports with a null URL, or with a URL containing the monitor-report address, are
        // dropped and never stored.
        if (mReqUrl != null && !mReqUrl.contains(MonitorReportService.MONITOR_REPORT_URL)) {
            MonitorReportBean monitorReportBean = new MonitorReportBean();
            monitorReportBean.setDevice_token(Util.getDeviceToken(BaseApplication.getInstance()));
            monitorReportBean.setCustomer_id(Variable.CUSTOMER_ID);
            monitorReportBean.setApp_id(Variable.APP_ID);
            monitorReportBean.setSystem("Android " + Build.VERSION.RELEASE);
            monitorReportBean.setTypes(Build.MODEL);
            monitorReportBean.setProgram_type("Android");
            monitorReportBean.setProgram_version(Variable.APP_CONFIG_VERSION_NAME);
            monitorReportBean.setProgram_name(Variable.APP_NAME);
            monitorReportBean.setUgps_type(1);
            monitorReportBean.setLng(Variable.LNG);
            monitorReportBean.setLat(Variable.LAT);
            monitorReportBean.setIp(Util.GetNetIp());
            monitorReportBean.setNetwork(Util.getNetName(BaseApplication.getInstance()));
            monitorReportBean.setDns(Util.getDns(BaseApplication.getInstance()));
            // The class name is the activity that is on top when the worker thread runs, not
            // necessarily when the request was made.
            monitorReportBean.setClassname(BaseApplication.getInstance().getTopActivity().getLocalClassName());
            monitorReportBean.setMember_id(Variable.SETTING_USER_ID);
            monitorReportBean.setUrl(mReqUrl);
            monitorReportBean.setRequest_time(reportBean.getRequestTime());
            monitorReportBean.setResolveip(reportBean.getResolveIp());
            monitorReportBean.setResponse_status(reportBean.getResponseStatus());
            monitorReportBean.setElapsed_time(reportBean.getElapsedTime());
            // The bean goes to the shared FinalDb, where it sits until other code reads it.
            Util.getFinalDb().save(monitorReportBean);
        }
    }

    public void initMonitorReport() {
        // Reports reach the database only after this method has registered the callback, and each
        // report then goes to saveReportDataIntoDb.
        setReportCallback(new MonitorReport.ReportCallback() {
            @Override
            public void report(ReportBean reportBean) {
                saveReportDataIntoDb(reportBean);
            }
        });
    }

    @Override
    public void cancel(Object tag) {
        // The inherited cancel always runs first. The map entry is removed only when the tag is a
        // Context key, and the next getInstance for that Context then builds a new instance.
        super.cancel(tag);
        if (mDataRequestUtilMap.containsKey(tag)) {
            mDataRequestUtilMap.remove(tag);
        }
    }
}
