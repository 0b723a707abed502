/*
 * Static helpers used across the app: null-tolerant view setters, dp-to-px and time formatting, a
 * url-keyed cache over FinalDb, storage paths, connectivity queries, a blocking HTTP GET, a
 * persisted device token and ad impression reporting. find and save share the reflective field
 * lookup, and save calls find first so each url keeps at most one row. State is shared through the
 * static handler and lastClickTime and through Variable, whose DESITY, APP_LANGUAGE, PACKAGE_NAME
 * and APP_VERSION_NAME are read here and whose DEVICE_TOKEN is written. loadUrl blocks, so
 * customADStatistics runs it on a pool thread.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import net.tsz.afinal.db.FinalDb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The app's common helpers: views, sizes, the local database cache, network state, device data.
 */
public final class Util {

    /**
     * Gets the user agreement text (PrivacyPolicyUtil).
     */
    public interface UserAgreementListen {
        void success(String html, String title);

        void error();
    }

    /**
     * Created lazily by getHandler and then reused for the life of the process; it is bound to the
     * main looper, so work posted to it runs on the UI thread.
     */
    private static Handler handler;
    /**
     * Uptime of the previous isFastDoubleClick call, with 0 meaning no call yet, so the first call
     * never counts as fast; one value serves every caller, so taps on two different views within
     * 500 ms also count.
     */
    private static long lastClickTime;

    /**
     * Private so the class, which has only static members, is never instantiated.
     */
    private Util() {
    }

    public static boolean isEmpty(String s) {
        // The literal text "null" counts as empty, as well as null and "".
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static boolean isNumeric(String s) {
        // TextUtils.isDigitsOnly is true for "", so the emptiness check is what rejects it; a sign
        // or decimal point such as "-5" or "1.5" is rejected too.
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and the call is skipped when the view already has that
        // visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hides (GONE) or shows the action bar.
     */
    public static void setHideActionBar(View actionBar, boolean hide) {
        setVisibility(actionBar, hide ? View.GONE : View.VISIBLE);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // A null text clears the view.
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setTextView(TextView textView, String text) {
        setText(textView, text);
    }

    public static void startAnimation(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Gives the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) the size w x h.
     */
    public static void setCompoundDrawables(TextView textView, int w, int h, int index) {
        if (textView == null) {
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        // Only a side that already has a drawable is resized; the new bounds take effect when all
        // four drawables are passed back to setCompoundDrawables.
        if (drawables[index] != null) {
            drawables[index].setBounds(0, 0, w, h);
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * dp to px.
     */
    public static int toDip(float dp) {
        // Uses the density cached in Variable.DESITY once it is positive, otherwise reads it from
        // the application's display metrics.
        float density = Variable.DESITY > 0 ? Variable.DESITY
                : BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Same conversion as toDip.
        return toDip(dp);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * The drawable id of a name, 0 when there is none.
     */
    public static int getConfigDrawable(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier gives 0 when the package has no drawable by that name, the same value as
        // the early return above.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Player time: "mm:ss", or "HH:mm:ss" from one hour.
     */
    public static String generateTime(long ms) {
        // Integer division drops fractions of a second; for example 3,725,000 ms gives 3725 s,
        // that is 5 s, 2 min and 1 h, so "01:02:05", while 65,000 ms gives "01:05".
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24, so 25 hours shows as "25:00:00".
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The time in Tibetan digits when the app language is Tibetan ("bo"); "" otherwise. The time
     * is epoch seconds or text in the given pattern.
     */
    public static String getTibetanTime(String time, String pattern) {
        // Any language code starting with "bo" qualifies; a null language or empty time returns ""
        // before any parsing.
        if (Variable.APP_LANGUAGE == null || !Variable.APP_LANGUAGE.startsWith("bo") || TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // All-digit text is read as epoch seconds, multiplied by 1000 for Date; other text is
            // parsed and reformatted with the same pattern, so text that does not match the
            // pattern throws and gives "".
            String text = isNumeric(time) ? format.format(new Date(Long.parseLong(time) * 1000)) : format.format(format.parse(time));
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                // Each ASCII digit is moved by its offset into the Tibetan digit block starting at
                // U+0F20, so '7' becomes U+0F27; separators and letters are kept as they are.
                sb.append(c >= '0' && c <= '9' ? (char) ('\u0F20' + (c - '0')) : c);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splits "lang:text;lang:text" (sep ";") into text by language; null for empty text.
     */
    public static Map<String, String> getSplitMap(String text, String sep) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // sep is a regular expression for String.split, so a separator such as "|" or "." must be
        // escaped by the caller.
        for (String item : text.split(sep)) {
            // Only the first ':' splits, so the text may itself contain colons: "bo:a;zh:b:c"
            // gives bo to "a" and zh to "b:c"; an item with no colon or an empty key is dropped,
            // and a repeated key keeps its last text.
            int i = item.indexOf(':');
            if (i > 0) {
                map.put(item.substring(0, i).trim(), item.substring(i + 1).trim());
            }
        }
        return map;
    }

    /**
     * True when called again within 500 ms.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        // The time is stored even when the call counts as fast, so steady taps every 400 ms all
        // count as fast.
        lastClickTime = now;
        return fast;
    }

    /**
     * The app's main-thread Handler, shared by all screens.
     */
    public static synchronized Handler getHandler(Context context) {
        // synchronized so that concurrent first calls create only one Handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean isActivityRun(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---- local database -------------------------------------------------------------------

    public static FinalDb getFinalDb() {
        // Opens the database through the application context; find and save below take this
        // instance.
        return FinalDb.create(BaseApplication.getInstance());
    }

    /**
     * The cached row (DBListBean, DBDetailBean: url and data) stored under url; null if none.
     */
    public static Object find(FinalDb db, Class<?> cls, String url) {
        if (db == null || url == null) {
            return null;
        }
        try {
            // cls must declare or inherit a field named url; otherwise the exception is caught and
            // null is returned.
            Field urlField = field(cls, "url");
            // Loads every row of the table and compares them in memory; the first row whose url
            // matches wins.
            for (Object row : db.findAll(cls)) {
                if (url.equals(urlField.get(row))) {
                    return row;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores data under url, replacing the row stored there before.
     */
    public static void save(FinalDb db, Class<?> cls, String data, String url) {
        if (db == null || url == null) {
            return;
        }
        try {
            // Looking the row up first keeps one row per url: an existing row is updated in place
            // instead of being saved a second time.
            Object row = find(db, cls, url);
            boolean isNew = row == null;
            if (isNew) {
                // A new row needs a no-argument constructor in cls; its url is set only here,
                // because a found row already holds it.
                row = cls.getDeclaredConstructor().newInstance();
                field(cls, "url").set(row, url);
            }
            field(cls, "data").set(row, data);
            if (isNew) {
                db.save(row);
            } else {
                db.update(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // Walks from cls up through its superclasses, so a url or data field declared in a base
        // bean is found too; setAccessible lets private fields be read and written.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the name; find and save catch this, log it
        // and store or return nothing.
        throw new NoSuchFieldException(name);
    }

    // ---- files ----------------------------------------------------------------------------

    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's storage folder, ending with "/".
     */
    public static String getPath() {
        Context context = BaseApplication.getInstance();
        // Prefers the app's external files folder when storage is mounted; getExternalFilesDir can
        // still return null, and then internal storage is used.
        File dir = hasStorage() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getScreenShotPath() {
        // The folder is not created here; getScreenShotPicture gives an empty list while it is
        // missing.
        return getPath() + "screenshot/";
    }

    /**
     * The paths of the player's screenshots, oldest first.
     */
    public static ArrayList<String> getScreenShotPicture() {
        ArrayList<String> pictures = new ArrayList<>();
        File[] files = new File(getScreenShotPath()).listFiles();
        if (files != null) {
            // File sorts by path name; entries that are folders are skipped below.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    pictures.add(file.getAbsolutePath());
                }
            }
        }
        return pictures;
    }

    // ---- network ----------------------------------------------------------------------------

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is checked, so a connected wifi that is not the default network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The type of the active network ("WIFI", "MOBILE" ...), "" when offline.
     */
    public static String getNetName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    /**
     * The first DNS server of the active network, "" when unknown.
     */
    public static String getDns(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            if (properties != null && !properties.getDnsServers().isEmpty()) {
                // Only the first DNS server is returned, in its text form, which may be an IPv6
                // address.
                return properties.getDnsServers().get(0).getHostAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device's IPv4 address, "" when it has none.
     */
    public static String GetNetIp() {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first non-loopback IPv4 address wins, so with wifi and mobile both up the result
            // follows that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * GET the url and return the body (blocking: call it off the main thread).
     */
    public static String loadUrl(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 s to connect and 15 s between reads; a timeout throws to the caller.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", getRequestUserAgent());
        // getInputStream throws for HTTP error statuses, so only a successful body is returned;
        // try-with-resources closes the stream and finally releases the connection.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The image url asking the server for a w x h copy.
     */
    public static String getImageUrlByWidthHeight(String url, int w, int h) {
        // An empty or "null" url, or a size that is not positive, returns url unchanged.
        if (isEmpty(url) || w <= 0 || h <= 0) {
            return url;
        }
        // Uses & when the url already has a query: ("a.jpg?x=1", 200, 100) gives
        // "a.jpg?x=1&w=200&h=100".
        return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
    }

    public static String getRequestUserAgent() {
        // The fallback is used only when http.agent is unset; if Variable's package or version
        // name is unset, the text "null" appears in its place.
        return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE) + " "
                + Variable.PACKAGE_NAME + "/" + Variable.APP_VERSION_NAME;
    }

    public static Map<String, String> getRequestHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        // A new map on each call, so callers may add their own headers.
        headers.put("User-Agent", getRequestUserAgent());
        return headers;
    }

    public static Map<String, String> getXXRequestHeaders() {
        // Same headers as getRequestHeader, with the application as the context.
        return getRequestHeader(BaseApplication.getInstance());
    }

    public static Map<String, String> getSocketRequestHeaders() {
        return getRequestHeader(BaseApplication.getInstance());
    }

    // ---- device and app ---------------------------------------------------------------------

    /**
     * The device's token: made once and kept in the preferences.
     */
    public static synchronized String getDeviceToken(Context context) {
        // Checks the in-memory copy first, then the preferences, and makes a new token only when
        // both are empty; synchronized so two threads cannot make different tokens.
        if (TextUtils.isEmpty(Variable.DEVICE_TOKEN)) {
            SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
            String token = sp.get("device_token", "");
            if (TextUtils.isEmpty(token)) {
                // A random UUID without dashes: 32 hex characters.
                token = UUID.randomUUID().toString().replace("-", "");
                sp.put("device_token", token);
            }
            // Cached in Variable so that later calls skip the preferences.
            Variable.DEVICE_TOKEN = token;
        }
        return Variable.DEVICE_TOKEN;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProgramName(Context context) {
        // loadLabel returns a CharSequence, which String.valueOf turns into text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for every running service the system reports and compares the component class name
        // exactly, so className must be the fully qualified name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // ---- ads --------------------------------------------------------------------------------

    /**
     * Reports an ad impression: calls the ad's impression tracker url.
     */
    public static void customADStatistics(Context context, String type, String outlink, String adId, String title,
                                          final String imptracker) {
        // Without a tracker url nothing is sent.
        if (isEmpty(imptracker)) {
            return;
        }
        // loadUrl blocks, so the GET runs on a cached pool thread; the response body is discarded
        // and failures are only logged.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadUrl(imptracker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * AdHub impression tracking: the AdHub SDK is not part of this app, so nothing is sent.
     */
    public static void AdHubTrankEvent(Object response) {
    }
}
