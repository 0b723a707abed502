/*
 * Share panel variant with its own layout, a center divider line and its own icon set, whose
 * function row is chosen by the show_other_menu value. Its icon map adds Facebook, DingTalk, LINE
 * and the new report item, and does not call super, so keys such as delete or night mode get no
 * icon here. The base function list is built first and then replaced, so only the choices below
 * reach the function view, while any icon swap the base made for a collected item stays in
 * iconResMap.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

/**
 * 分享找新界面 shareView + functionView
 */

public class CompShareStyle1Activity extends CompShareBaseActivity {
    private View mShareLine;

    @Override
    protected void initView() {
        super.initView();
        // Looked up after super.initView sets the layout, so it exists when initFuncPlats, which
        // runs later in onCreate, hides it.
        mShareLine = findViewById(R.id.share_center_line);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style1_layout;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_LINE, R.drawable.sharestyle1_line_circle);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.mxu_menu_function_new_report);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        mFuncPlats = new ArrayList<>();
        // show_other_menu "0" gives collection (when Variable.shareShowCollect is "1") plus font,
        // "1" gives collection only, "2" gives font only, and anything else, including the default
        // "", hides the center line and adds nothing here.
        if (TextUtils.equals("0", showOtherMenu)) {
            if (TextUtils.equals(Variable.shareShowCollect, "1")) {
                ShareCollection collection = new ShareCollection(mActivity, id);
                // A collected item shows the cancel label and the cancel icon.
                if (TextUtils.equals(collectState, "1")) {
                    collection.setPlatName(getString(R.string.share_function_cancel_collection));
                    iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
                }
                mFuncPlats.add(collection);
            }
            mFuncPlats.add(new Font(mActivity));
        } else if (TextUtils.equals("1", showOtherMenu)) {
            if (TextUtils.equals(Variable.shareShowCollect, "1")) {
                ShareCollection collection = new ShareCollection(mActivity, id);
                if (TextUtils.equals(collectState, "1")) {
                    collection.setPlatName(getString(R.string.share_function_cancel_collection));
                    iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
                }
                mFuncPlats.add(collection);
            }
        } else if (TextUtils.equals("2", showOtherMenu)) {
            mFuncPlats.add(new Font(mActivity));
        } else {
            ShareCommonUtil.setVisibility(mShareLine, View.GONE);
        }
        // The new report item is appended in every menu mode whenever a report link was passed; if
        // the list is still empty, setViewListener hides the function view.
        if (!TextUtils.isEmpty(newReportLink)) {
            NewReport newReport = new NewReport(
                    mActivity);
            mFuncPlats.add(newReport);
        }
    }
}
