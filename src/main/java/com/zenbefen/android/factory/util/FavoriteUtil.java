package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.FavorBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Local favourites, stored in the FinalDb by module id and content id.
 */
public class FavoriteUtil {

    public interface IsFavor {
        void isFavorite();
    }

    public interface FavorListener {
        void success(String json);

        void error();
    }

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /**
     * Runs the check at once, on the calling thread.
     */
    public static void isFavor(IsFavor isFavor) {
        isFavor.isFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String moduleId) {
        try {
            return fdb.findById(getKey(id, moduleId), FavorBean.class) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * favorite tells the item is a favourite now: it is removed; otherwise it is added with the
     * bundle's id, module_id, title and pic1.
     */
    public static void handlerFavor(boolean favorite, FinalDb fdb, Map<String, String> bundle, HandleFavor handleFavor) {
        String key = getKey(bundle.get("id"), bundle.get("module_id"));
        FavorBean old = fdb.findById(key, FavorBean.class);
        if (favorite) {
            if (old != null) {
                fdb.delete(old);
            }
            handleFavor.removeFavorite();
        } else {
            if (old == null) {
                FavorBean bean = new FavorBean();
                bean.set_id(key);
                bean.setId(bundle.get("id"));
                bean.setModule_id(bundle.get("module_id"));
                bean.setTitle(bundle.get("title"));
                bean.setPic1(bundle.get("pic1"));
                bean.setCreate_time(String.valueOf(System.currentTimeMillis()));
                fdb.save(bean);
            }
            handleFavor.addFavorite();
        }
    }

    private static String getKey(String id, String moduleId) {
        return moduleId + "_" + id;
    }
}
