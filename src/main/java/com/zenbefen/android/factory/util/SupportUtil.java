package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * The likes given in this app, kept in the local database by module sign, item id and user (the
 * member id, or the guest id Variable.ANONYMITY_SETTING_USER_ID).
 */
public class SupportUtil {

    public static ArrayList<SupportBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        ArrayList<SupportBean> list = new ArrayList<>();
        try {
            for (SupportBean bean : fdb.findAll(SupportBean.class)) {
                if (TextUtils.equals(sign, bean.getSign()) && TextUtils.equals(id, bean.getContent_id())
                        && TextUtils.equals(nonNull(userId), nonNull(bean.getUser_id()))) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<SupportBean> getUnLoginSupportDate(FinalDb fdb, String sign, String id, String anonymityUserId) {
        return getSupportDate(fdb, sign, id, anonymityUserId);
    }

    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        if (!getSupportDate(fdb, sign, id, userId).isEmpty()) {
            return;
        }
        SupportBean bean = new SupportBean();
        bean.setSign(sign);
        bean.setContent_id(id);
        bean.setUser_id(nonNull(userId));
        try {
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        saveSupportDate(fdb, sign, id, Variable.ANONYMITY_SETTING_USER_ID);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
