/*
 * Shares to QQ Zone by passing the bundle unchanged to the shared HGQQShare singleton, which the
 * constructor initialises with the Tencent app id. Success or failure is passed on to the
 * ShareListener, and the failure's error text is dropped.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;

import java.util.Map;

public class QQZone extends IShare {
    public HGQQShare hgqqShare = HGQQShare.getInstance();

    public QQZone(Activity activity) {
        super(activity);
        hgqqShare.init(activity, Variable.TENCENT_ZONE_APP_ID);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQZONE;
    }

    @Override
    public void auth(AuthListener authListener, boolean isLogin) {
    }

    @Override
    public String getName() {
        return getString(R.string.q_zone_plat);
    }

    @Override
    public void send(Bundle data) {
        // The callbacks use shareListener without a null check, so setShareListener must be called
        // before send.
        hgqqShare.shareToQZone(mActivity, data, new HGQQShare.QQShareListener() {
            @Override
            public void shareSuccess() {
                QQZone.this.shareListener.shareSuccess();
            }

            @Override
            public void shareFail(String error) {
                QQZone.this.shareListener.shareFail();
            }
        });
    }


    @Override
    public int getIcon(Map<String, Integer> shareIcons) {
        return shareIcons.get(SharePlatform.SHARE_QQZONE);
    }

}
