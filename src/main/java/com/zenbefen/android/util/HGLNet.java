/*
 * Runs HTTP GET, POST, PUT, DELETE and file downloads, each as a Call that does the exchange on a
 * cached pool thread and hands its result to the main thread through a Handler. Every Call is
 * added to the shared calls list before it starts. The main-thread result callback removes it, or
 * cancel removes and flags it, both under the list's lock, so a call is either delivered or
 * canceled, never both. The common headers, the report callback and the list are static, so all
 * instances share them. Progress and total-size updates are also posted to the main thread and
 * dropped once the call is canceled.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP client: each request runs on a pool thread and reports back on the main thread with exactly one
 * success or error callback (progress callbacks may come before it). Requests are tagged with the
 * Context they were made for; cancel(tag) drops their callbacks. Headers set with addCommonConfig go
 * with every request.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * Receives "status reason" for a non-2xx response, or the exception's text when the request
     * failed, on the main thread.
     */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /**
     * Gets the response together with the parameters of its request (the query of a GET, the posted form).
     */
    public interface SuccessResponseWithParamsListener {
        /**
         * For a GET, params holds each query parameter of the url as a String; for a POST, it is
         * the caller's own form map.
         */
        void successResponse(String response, HashMap<String, Object> params);
    }

    public interface ErrorResponseWithParamsListener {
        void errorResponse(String error, HashMap<String, Object> params);
    }

    /**
     * Bytes sent (upload) or received (download) so far, and the total (-1 when unknown).
     */
    public interface ProgressResponseListener {
        /**
         * Upload progress advances in 8192-byte slices of the encoded form, e.g. a 20000-byte form
         * reports 8192, 16384 and then 20000 of 20000; download progress advances after each read.
         */
        void progressResponse(long current, long total);
    }

    /**
     * Receives the target File after a successful download, not the path string.
     */
    public interface FileResponseListener {
        void fileResponse(File file);
    }

    /**
     * The size of a download, once the server has told it.
     */
    public interface TotalFileResponseListener {
        /**
         * Called at most once, and only when Content-Length is known; it is posted before any
         * download progress, so it arrives first.
         */
        void totalFileResponse(long total);
    }

    /**
     * Every result, progress and total callback is posted here, so they run on the main thread in
     * the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A ConcurrentHashMap, because pool threads read it in run() while addCommonConfig may write
     * it; it rejects null keys and values, hence the null checks.
     */
    private static final Map<String, String> commonHeaders = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the list itself; it holds each Call from execute until its
     * result is delivered or it is canceled.
     */
    private static final List<Call> calls = new ArrayList<>();
    /**
     * Static, so the last callback set through any instance reports every request.
     */
    private static MonitorReport.ReportCallback reportCallback;

    protected Context mContext;

    public HGLNet(Context context) {
        mContext = context;
    }

    /**
     * Merges into the shared map: a header set earlier keeps its value unless a later call gives
     * the same key, and entries with a null key or value are skipped.
     */
    public void addCommonConfig(Context context, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    commonHeaders.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void setReportCallback(MonitorReport.ReportCallback callback) {
        reportCallback = callback;
    }

    /**
     * The common parameters added to every request (the query of a GET, the form of a POST or PUT); none here.
     */
    public Map<String, String> getHttpParams() {
        // Read once per request in execute; a null map adds nothing, because encode skips null.
        return null;
    }

    public void request(Context tag, String url, int requestType, Map<String, String> headers,
                        SuccessResponseListener successListener, ErrorResponseListener errorListener) {
        // Always sends a GET, whatever requestType holds.
        send(tag, "GET", url, headers, successListener, errorListener, null, null);
    }

    public void request(Context tag, String url, int requestType, Map<String, String> headers,
                        SuccessResponseWithParamsListener successListener, ErrorResponseWithParamsListener errorListener) {
        HashMap<String, Object> query = new HashMap<>();
        Uri uri = Uri.parse(url == null ? "" : url);
        if (uri.isHierarchical()) {
            // For a repeated name only the first value is kept, since getQueryParameter returns
            // the first match.
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        // form is null, so no body is written; commonParams still go into the query string in
        // run().
        execute(withParams(tag, "GET", url, headers, null, successListener, errorListener, query));
    }

    public void postRequest(Context tag, String url, int requestType, Map<String, String> headers,
                            SuccessResponseWithParamsListener successListener, ErrorResponseWithParamsListener errorListener,
                            HashMap<String, Object> params) {
        // The same map is posted as the form and handed back to both listeners.
        execute(withParams(tag, "POST", url, headers, params, successListener, errorListener, params));
    }

    public void postWithProgress(Context tag, String url, Map<String, String> headers, SuccessResponseListener successListener,
                                 ErrorResponseListener errorListener, ProgressResponseListener progressListener,
                                 HashMap<String, Object> params) {
        send(tag, "POST", url, headers, successListener, errorListener, progressListener, params);
    }

    public void putWithProgress(Context tag, String url, Map<String, String> headers, SuccessResponseListener successListener,
                                ErrorResponseListener errorListener, ProgressResponseListener progressListener,
                                HashMap<String, Object> params) {
        send(tag, "PUT", url, headers, successListener, errorListener, progressListener, params);
    }

    public void deleteRequest(Context tag, String url, Map<String, String> headers,
                              SuccessResponseListener successListener, ErrorResponseListener errorListener) {
        send(tag, "DELETE", url, headers, successListener, errorListener, null, null);
    }

    /**
     * Saves the body of url as the file name in the folder path.
     */
    public void downLoad(Context tag, String url, String path, String name, Map<String, String> headers,
                         final FileResponseListener fileListener, final ErrorResponseListener errorListener,
                         ProgressResponseListener progressListener, TotalFileResponseListener totalListener) {
        // The body passed to onSuccess is the saved path; it is ignored and the File itself is
        // handed over.
        Call call = new Call(tag, "GET", url, headers, null, progressListener) {
            @Override
            void onSuccess(String body) {
                if (fileListener != null) {
                    fileListener.fileResponse(file);
                }
            }

            @Override
            void onError(String error) {
                if (errorListener != null) {
                    errorListener.errorResponse(error);
                }
            }
        };
        // Set before execute, so the pool thread sees these fields; a non-null file makes run()
        // stream the body to disk instead of into a String.
        call.file = new File(path, name);
        call.totalListener = totalListener;
        execute(call);
    }

    /**
     * Drops the callbacks of every unfinished request made with this tag and closes its connection.
     */
    public void cancel(Object tag) {
        final List<Call> canceled = new ArrayList<>();
        synchronized (calls) {
            for (Call call : new ArrayList<>(calls)) {
                // Matches with equals on the stored tag; a null tag matches nothing, and calls
                // made without a tag are never canceled.
                if (call.tag != null && call.tag.equals(tag)) {
                    // Set under the calls lock, the same lock the result callback takes before it
                    // checks the flag.
                    call.canceled = true;
                    calls.remove(call);
                    canceled.add(call);
                }
            }
        }
        if (!canceled.isEmpty()) {
            // Connections are closed on a pool thread; a call that has not opened its connection
            // yet is only flagged.
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    for (Call call : canceled) {
                        HttpURLConnection connection = call.connection;
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * params becomes the form body for POST and PUT; GET and DELETE pass null.
     */
    private void send(Context tag, String method, String url, Map<String, String> headers,
                      final SuccessResponseListener successListener, final ErrorResponseListener errorListener,
                      ProgressResponseListener progressListener, HashMap<String, Object> params) {
        execute(new Call(tag, method, url, headers, params, progressListener) {
            @Override
            void onSuccess(String body) {
                if (successListener != null) {
                    successListener.successResponse(body);
                }
            }

            @Override
            void onError(String error) {
                if (errorListener != null) {
                    errorListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * form is what gets written as the body, and params is what the listeners receive, so a GET
     * can hand back its parsed query without posting it; no progress listener is attached.
     */
    private Call withParams(Context tag, String method, String url, Map<String, String> headers, HashMap<String, Object> form,
                            final SuccessResponseWithParamsListener successListener,
                            final ErrorResponseWithParamsListener errorListener, final HashMap<String, Object> params) {
        return new Call(tag, method, url, headers, form, null) {
            @Override
            void onSuccess(String body) {
                if (successListener != null) {
                    successListener.successResponse(body, params);
                }
            }

            @Override
            void onError(String error) {
                if (errorListener != null) {
                    errorListener.errorResponse(error, params);
                }
            }
        };
    }

    /**
     * commonParams is read on the caller's thread and fixed for this call, and the call is listed
     * before it is submitted, so cancel finds it even before run() starts.
     */
    private void execute(Call call) {
        call.commonParams = getHttpParams();
        synchronized (calls) {
            calls.add(call);
        }
        ThreadPoolUtil.executeCachedThread(call);
    }

    /**
     * One request. run() does the HTTP exchange on a pool thread; onSuccess/onError run on the main
     * thread unless the request was canceled.
     */
    private abstract static class Call implements Runnable {
        final Object tag;
        final String method;
        final String url;
        final Map<String, String> headers;
        final HashMap<String, Object> params;
        final ProgressResponseListener progressListener;
        /**
         * Non-null only for downloads.
         */
        File file;
        TotalFileResponseListener totalListener;
        Map<String, String> commonParams;
        /**
         * Written by cancel on any thread and read by the main-thread callbacks.
         */
        volatile boolean canceled;
        /**
         * Published right after the connection is opened, so cancel's pool thread can disconnect
         * it.
         */
        volatile HttpURLConnection connection;

        Call(Object tag, String method, String url, Map<String, String> headers, HashMap<String, Object> params,
             ProgressResponseListener progressListener) {
            this.tag = tag;
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.params = params;
            this.progressListener = progressListener;
        }

        abstract void onSuccess(String body);

        abstract void onError(String error);

        @Override
        public void run() {
            // Kept for the report; resolveIp stays null and status stays 0 when a failure comes
            // before those steps.
            long requestTime = System.currentTimeMillis();
            String resolveIp = null;
            int status = 0;
            String body = null;
            String error = null;
            try {
                // POST and PUT carry commonParams in the body, while GET and DELETE put them in
                // the query string.
                boolean form = "POST".equals(method) || "PUT".equals(method);
                String query = form ? "" : encode(commonParams, new StringBuilder()).toString();
                URL target = new URL(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
                // The resolved address is used only for the report; an unknown host throws here
                // and becomes the error.
                resolveIp = InetAddress.getByName(target.getHost()).getHostAddress();
                HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                connection = conn;
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod(method);
                setHeaders(conn, commonHeaders);
                // Per-request headers are set after the common ones, so for the same name the
                // per-request value wins.
                setHeaders(conn, headers);
                if (form) {
                    writeForm(conn);
                }
                status = conn.getResponseCode();
                if (status >= 200 && status < 300) {
                    // For a download, body is the saved file's path; otherwise it is the whole
                    // response decoded as UTF-8.
                    body = file != null ? saveFile(conn) : new String(read(conn.getInputStream(), null, -1), "UTF-8");
                } else {
                    // e.g. "404 Not Found"; the error body is not read.
                    error = status + " " + conn.getResponseMessage();
                }
                conn.disconnect();
            } catch (Exception e) {
                // Any exception becomes the error text, and a partly written download file is
                // deleted.
                error = e.toString();
                if (file != null) {
                    file.delete();
                }
            }
            // Runs on the pool thread for every finished request, canceled or not, before the
            // result is posted.
            if (reportCallback != null) {
                ReportBean reportBean = new ReportBean();
                reportBean.setUrl(url);
                reportBean.setRequestTime(requestTime);
                reportBean.setResolveIp(resolveIp);
                reportBean.setResponseStatus(status);
                reportBean.setElapsedTime(System.currentTimeMillis() - requestTime);
                reportCallback.report(reportBean);
            }
            final String response = body;
            final String failure = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked and removed under the calls lock, so once cancel has flagged the
                    // call, neither callback runs.
                    synchronized (calls) {
                        if (canceled) {
                            return;
                        }
                        calls.remove(Call.this);
                    }
                    // A null error selects success, so a 2xx response with an empty body still
                    // succeeds.
                    if (failure == null) {
                        onSuccess(response);
                    } else {
                        onError(failure);
                    }
                }
            });
        }

        private void setHeaders(HttpURLConnection conn, Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        private void writeForm(HttpURLConnection conn) throws Exception {
            // The caller's params come first and commonParams are appended after them, e.g. {a=1}
            // and {t=x} give "a=1&t=x".
            byte[] data = encode(commonParams, encode(params, new StringBuilder())).toString().getBytes("UTF-8");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Sets Content-Length to the encoded size before writing.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            // An empty form writes nothing and reports no progress.
            for (int done = 0; done < data.length; ) {
                int count = Math.min(8192, data.length - done);
                out.write(data, done, count);
                done += count;
                progress(done, data.length);
            }
            out.close();
        }

        private StringBuilder encode(Map<String, ?> map, StringBuilder form) throws Exception {
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    // The separator depends on what the builder already holds, so two encode calls
                    // on one builder are joined by '&'. A null value encodes as empty, e.g. "k=",
                    // and spaces become '+'.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            return form;
        }

        private String saveFile(HttpURLConnection conn) throws Exception {
            // -1 when the server sends no Content-Length; then no total is reported, and progress
            // carries -1 as its total.
            final long total = conn.getContentLengthLong();
            if (totalListener != null && total >= 0) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        totalListener.totalFileResponse(total);
                    }
                });
            }
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            // Writes straight to the target file, replacing any earlier content.
            OutputStream out = new FileOutputStream(file);
            try {
                read(conn.getInputStream(), out, total);
            } finally {
                out.close();
            }
            return file.getPath();
        }

        /**
         * Copies the stream into out, or returns its bytes when out is null.
         */
        private byte[] read(InputStream in, OutputStream out, long total) throws Exception {
            // Used only when out is null; when out is given, the returned array is empty.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long done = 0;
            try {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    (out != null ? out : bytes).write(buffer, 0, count);
                    done += count;
                    // Only streamed downloads report read progress; a plain response body does
                    // not.
                    if (out != null) {
                        progress(done, total);
                    }
                }
            } finally {
                // Closes the input stream; the caller closes out.
                in.close();
            }
            return bytes.toByteArray();
        }

        private void progress(final long current, final long total) {
            if (progressListener != null) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.progressResponse(current, total);
                    }
                });
            }
        }

        /**
         * Every progress and total update passes through here, so an update already posted before
         * cancel is dropped.
         */
        private void onMain(final Runnable runnable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
