package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import net.tsz.afinal.db.FinalDb;

/**
 * Praises given on this device, kept in the local database by content id and module id.
 */
public class CommomLocalPraiseUtil {

    /**
     * The stored praise of the content, null if none.
     */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (DBPraiseBean bean : fdb.findAll(DBPraiseBean.class)) {
            if (TextUtils.equals(id, bean.getContent_id()) && TextUtils.equals(moduleId, bean.getModule_id())) {
                return bean;
            }
        }
        return null;
    }

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    /**
     * Stores the praise with the content's new praise count and sends the praise statistic.
     */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        try {
            DBPraiseBean bean = checkPraise(fdb, shareBean.getId(), shareBean.getModule_id());
            if (bean == null) {
                bean = new DBPraiseBean();
                bean.setContent_id(shareBean.getId());
                bean.setModule_id(shareBean.getModule_id());
                bean.setPraiseNum(shareBean.getPraise_num());
                fdb.save(bean);
            } else {
                bean.setPraiseNum(shareBean.getPraise_num());
                fdb.update(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CloudStatisticsUtil.sendContent(context, shareBean, String.valueOf(CloudEvent.praise));
    }
}
