/*
 * Turns the configured platform list into IShare objects in the configured order, dropping unknown
 * keys. It also builds the share text and link and launches an external app for a share. The
 * prefix, the link base and the platform list are read from ShareVariable on every call.
 * startShareIntent closes the share on success and reports failure to the share's listener when no
 * app can take the intent.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.Message;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;

import java.util.ArrayList;

/**
 * Share helpers: the platforms configured in attrs/share_plant (ShareVariable.SHARE_PLATS, a comma
 * separated list of SharePlatform keys, in the order shown) and the share texts and links.
 */
public class ShareUtils {

    public static ArrayList<IShare> getSharePlats(Activity activity) {
        ArrayList<IShare> plats = new ArrayList<>();
        // An empty or null setting gives an empty list, never null.
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            return plats;
        }
        // For example, a setting "A, B" splits into "A" and " B". trim makes the second one "B",
        // so spaces after commas still match a key.
        for (String plat : ShareVariable.SHARE_PLATS.split(",")) {
            IShare share = getSharePlat(activity, plat.trim());
            if (share != null) {
                plats.add(share);
            }
        }
        return plats;
    }

    private static IShare getSharePlat(Activity activity, String plat) {
        // The switch compares exact, case-sensitive strings against the SharePlatform constants.
        // An unknown key gives null, and the caller skips it.
        switch (plat) {
            case SharePlatform.SHARE_WEIXINFRIEND:
                return new WeiXin(activity);
            case SharePlatform.SHARE_WEIXINTIMELINE:
                return new WeiXinMoments(activity);
            case SharePlatform.SHARE_QQ:
                return new QQ(activity);
            case SharePlatform.SHARE_QQZONE:
                return new QQZone(activity);
            case SharePlatform.SHARE_SINA:
                return new SinaWeibo(activity);
            case SharePlatform.SHARE_MESSAGE:
                return new Message(activity);
            case SharePlatform.SHARE_EMAIL:
                return new Email(activity);
            case SharePlatform.SHARE_PICTURE:
                return new PicShare(activity);
            case SharePlatform.SHARE_COPYLINK:
                return new CopyLink(activity);
            case SharePlatform.SHARE_FACEBOOK:
                return new FaceBook(activity);
            default:
                return null;
        }
    }

    /**
     * Share text for platforms that take one text: the configured prefix, the content, the link and
     * the "from XX client" label.
     */
    public static String getContent(Context context, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(ShareVariable.SHARE_PREIX_CONMENT)) {
            text.append(ShareVariable.SHARE_PREIX_CONMENT);
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            // With prefix "P", content "C" and url "U", the result is "PC U" followed by a space
            // and the client name. Without a url it is "PC", a space and the name, because the
            // space before the name is always added.
            text.append(' ').append(url);
        }
        return text.append(' ').append(ShareCommonUtil.getShareClientName()).toString();
    }

    /** Plain text of a brief that may hold HTML. */
    public static String getShareContent(String content) {
        // fromHtml drops the tags and decodes entities, so "<p>a&amp;b</p>" becomes "a&b" once
        // trimmed.
        return TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString().trim();
    }

    /** Share link of a content under the configured attrs/share_url_prefix. */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        if (TextUtils.isEmpty(ShareVariable.share_url_prefix) || TextUtils.isEmpty(id)) {
            return "";
        }
        StringBuilder link = new StringBuilder(ShareVariable.share_url_prefix);
        // '&' is used when the prefix already has a query. For example, "x?a=1" with module "m"
        // and id "7" becomes "x?a=1&module_id=m&id=7".
        link.append(ShareVariable.share_url_prefix.contains("?") ? '&' : '?');
        link.append("module_id=").append(moduleId == null ? "" : moduleId).append("&id=").append(id);
        // infoType is added only together with a non-empty infoId, and is written as an empty
        // value when it is null.
        if (!TextUtils.isEmpty(infoId)) {
            link.append("&infoId=").append(infoId).append("&infoType=").append(infoType == null ? "" : infoType);
        }
        return link.toString();
    }

    /** Hands the share to another app; the sheet closes, or the share fails when none can take it. */
    public static void startShareIntent(Activity activity, IShare share, Intent intent) {
        try {
            activity.startActivity(intent);
            // Runs only when startActivity returns without throwing, so the sheet stays open when
            // no app can take the intent.
            share.finishActivity();
        } catch (ActivityNotFoundException e) {
            if (share.getShareListener() != null) {
                share.getShareListener().shareFail();
            }
        }
    }
}
