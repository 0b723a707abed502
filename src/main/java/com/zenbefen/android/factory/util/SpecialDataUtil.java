package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;

/**
 * Statistics data of a special.
 */
public class SpecialDataUtil {

    /**
     * The statistics record of a shared special (never null).
     */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialBean bean, String shareUrl) {
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        shareBean.setId(bean.getId());
        shareBean.setContent_id(bean.getId());
        shareBean.setSite_id(bean.getSite_id());
        shareBean.setTitle(bean.getTitle());
        shareBean.setColumn_id(bean.getColumn_id());
        shareBean.setColumn_name(bean.getColumn_name());
        shareBean.setModule_id("special");
        shareBean.setContent_type("special");
        return shareBean;
    }
}
