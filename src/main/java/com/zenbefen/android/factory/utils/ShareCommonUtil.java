/*
 * Copies configuration values, platform keys, the app logo and screen metrics into the static
 * ShareVariable fields used by sharing code, and offers small view, size and image-file helpers.
 * init must run before getShareClientName, whose fallback label uses ShareVariable.APP_NAME.
 * initScreenSize must run before toDip, which scales by ShareVariable.DENSITY.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;

public class ShareCommonUtil {

    public static void init() {
        ShareVariable.SHARE_URL_DEFAULT = Variable.SHARE_URL_DEFAULT;
        ShareVariable.SHARE_PLATS = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_plant", "");
        ShareVariable.APP_NAME = ConfigureUtils.config_map.get("app_name");
        // A configured share_default_logo takes priority. The code treats a return of 0 from
        // getConfigDrawable as none found and falls back to the bundled app_logo.
        int logo = Util.getConfigDrawable(BaseApplication.getInstance(), "share_default_logo");
        if (logo != 0) {
            ShareVariable.APP_LOGO = logo;
        } else {
            ShareVariable.APP_LOGO = R.drawable.app_logo;
        }
        ShareVariable.SINA_SUNSUMER_KEY = Variable.SINA_SUNSUMER_KEY;
        ShareVariable.SINA_REDIRECT_URL = Variable.SINA_REDIRECT_URL;
        ShareVariable.SINA_APP_SECRET = Variable.SINA_APP_SECRET;
        ShareVariable.WEIXIN_APP_ID = Variable.WEIXIN_APP_ID;
        ShareVariable.WEIXIN_SECRET = Variable.WEIXIN_SECRET;
        ShareVariable.TENCENT_ZONE_APP_ID = Variable.TENCENT_ZONE_APP_ID;
        ShareVariable.TENCENT_ZONE_APP_KEY = Variable.TENCENT_ZONE_APP_KEY;
        ShareVariable.SHARE_PREIX_CONMENT = Variable.SharePrefixforContent;
        ShareVariable.share_url_prefix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_url_prefix", "");
    }

    public static String getShareClientName() {
        String label = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareLabel", "");
        // A configured shareLabel is used as is. Otherwise the label is built from two string
        // resources placed around the app name.
        return !TextUtils.isEmpty(label) ? label : ResourceUtils.getString(R.string.share_from) + ShareVariable.APP_NAME + ResourceUtils.getString(R.string.share_client);
    }

    public static void initScreenSize() {
        ShareVariable.DENSITY = Variable.DESITY;
        ShareVariable.WIDTH = Variable.WIDTH;
        ShareVariable.HEIGHT = Variable.HEIGHT;
    }

    /**
     * Does nothing for a null view, and skips the call when the view already has that visibility.
     */
    public static void setVisibility(View view, int visible) {
        if (view != null) {
            if (view.getVisibility() != visible) {
                view.setVisibility(visible);
            }
        }
    }

    /**
     * The cast truncates: 10 at density 1.5 gives 15, but 3 at density 1.33 gives 3, since 3.99 is
     * cut down.
     */
    public static int toDip(float f) {
        return (int) (f * ShareVariable.DENSITY);
    }


    /**
     * Caches the drawable as a PNG named after its resource id under Util.getPath(). If the file
     * already exists, the listener receives its path straight away in the calling thread.
     * Otherwise saving is handed to BitmapCompressUtil. The listener is called without a null
     * check, so it must be non-null.
     */
    public static void saveResToPath(Context context, int res, BitmapCompressUtil.ISaveImageListener listener) {
        String path = Util.getPath() + res + ".png";
        File file = new File(path);
        if (file.exists()) {
            listener.success(path);
        } else {
            BitmapCompressUtil.saveBitmapToSD(path, ImageUtils.drawable2Bitmap(ThemeUtil.getDrawable(res)), listener);
        }

    }
}
