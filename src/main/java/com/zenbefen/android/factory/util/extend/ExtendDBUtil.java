package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.bean.ExtendBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/**
 * Local store of records kept by content id, such as the play history.
 */
public class ExtendDBUtil {

    /**
     * Saves the record under the id, replacing the one stored before.
     */
    public static void update(String json, String id) {
        try {
            FinalDb fdb = Util.getFinalDb();
            ExtendBean old = fdb.findById(id, ExtendBean.class);
            if (old != null) {
                fdb.delete(old);
            }
            ExtendBean bean = new ExtendBean();
            bean.set_id(id);
            bean.setData(json);
            bean.setUpdate_time(String.valueOf(System.currentTimeMillis()));
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
