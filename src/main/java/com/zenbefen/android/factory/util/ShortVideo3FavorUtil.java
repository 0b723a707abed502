/*
 * Handles favourites for style-3 short videos: checks whether an item is a favourite, toggles it,
 * and sends a collect statistics event. onStoreAction picks the path from the
 * attrs/cloudCollection config flag. With it on, the item is changed on the server first and the
 * local database afterwards; with it off, only the local database changes. Both paths end in
 * goFavor, which writes through FavoriteUtil.handlerFavor and shows a result toast. The static
 * isFavor field is shared by every caller of checkFavorite.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ShortVideo3FavorUtil {

    /**
     * Holds the result of the latest checkFavorite lookup, shared by all callers.
     */
    private static boolean isFavor;


    /**
     * Passes FavoriteUtil a callback that looks up the content id and module id in the local
     * database and stores the answer in isFavor. The method returns that field.
     */
    public static boolean checkFavorite(final ShortVideo3Bean bean) {
        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

            @Override
            public void isFavorite() {
                if (FavoriteUtil.isFavor(Util.getFinalDb(), bean.getContent_id(),
                        bean.getModule_id()))
                    isFavor = true;
                else
                    isFavor = false;
            }
        });

        return isFavor;
    }


    /**
     * favorite tells the item is a favourite now, so it is removed; otherwise it is added. With
     * cloud favourites on, the server change runs first: the first listener hears an add and calls
     * goFavor with false, the second hears a removal and calls it with true, the same flag goFavor
     * takes.
     */
    public static void onStoreAction(final ShortVideo3Bean bean, String sign, boolean favorite, final Context mContext) {
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"))) {
            // The server id is infoId when it is non-empty, and otherwise falls back to id.
            String id = bean != null && !TextUtils.isEmpty(bean.getInfoId()) ? bean.getInfoId() : bean.getId();
            // Before the bean is serialized as the server record, it gets a link back to the play
            // list built from sign, id, from and channelTag, and its cssid is set to shortVideo.
            Map<String, String> outlinkParams = new HashMap<>();
            outlinkParams.put("id", bean.getId());
            outlinkParams.put("from", bean.getFrom());
            outlinkParams.put("channelTag", bean.getChannelTag());
            bean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", outlinkParams));
            bean.setCssid("shortVideo");
            // When the server call fails, only a failure toast is shown and the local database is
            // left as it was.
            FavoriteJsonUtil.handlerNetFavor(favorite, mContext, sign, id, "video", "video", JsonUtil.getJsonString(bean), new FavoriteUtil.FavorListener() {
                @Override
                public void success(String json) {
                    goFavor(bean, false, mContext);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, Toast.LENGTH_SHORT);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String json) {
                    goFavor(bean, true, mContext);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, Toast.LENGTH_SHORT);
                }
            });
        } else {
            // Without cloud favourites, the flag goes straight to goFavor.
            goFavor(bean, favorite, mContext);
        }
    }

    public static void goFavor(final ShortVideo3Bean bean, boolean favorite, final Context mContext) {
        // The local record is keyed by content id and module id; title and pic1 are added only
        // when the bean has a title.
        Map<String, String> bundle = new HashMap<>();
        bundle.put("id", bean.getContent_id());
        bundle.put("module_id", bean.getModule_id());
        // With no title, nothing is written and the add-failure toast is shown, even when the call
        // was meant to remove.
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            bundle.put("title", bean.getTitle());
            bundle.put("pic1", bean.getImgUrl());
            FavoriteUtil.handlerFavor(favorite, Util.getFinalDb(), bundle, new FavoriteUtil.HandleFavor() {

                @Override
                public void removeFavorite() {
                    CustomToast.showToast(mContext, R.string.remove_favor_success, Toast.LENGTH_SHORT);
                }

                @Override
                public void addFavorite() {
                    // Only adds send the collect statistics event; a removal just shows its toast.
                    onStatiticsAction(bean, String.valueOf(CloudEvent.collect), mContext);
                    CustomToast.showToast(mContext, R.string.add_favor_success, Toast.LENGTH_SHORT);
                }
            });
        } else {
            CustomToast.showToast(mContext, R.string.add_favor_fail, Toast.LENGTH_SHORT);
        }
    }

    public static void onStatiticsAction(ShortVideo3Bean bean, String eventType, Context context) {
        // A null bean sends nothing.
        if (bean != null)
            CloudStatisticsUtil.sendContent(context, getCloudStatisticsShareBean(bean), eventType);
    }

    /**
     * Copies the identifying fields into a statistics bean. Values that Util.isEmpty rejects
     * become empty strings, and the content type is always content. If a getter throws, the fields
     * set so far are kept and the partly filled bean is returned.
     */
    public static CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean bean) {

        CloudStatisticsShareBean cbean = new CloudStatisticsShareBean();

        try {
            cbean.setId(Util.isEmpty(bean.getId()) ? "" : bean.getId());
            cbean.setSite_id(Util.isEmpty(bean.getSite_id()) ? "" : bean.getSite_id());
            cbean.setContent_id(Util.isEmpty(bean.getContent_id()) ? "" : bean.getContent_id());
            cbean.setContent_fromid(Util.isEmpty(bean.getContent_fromid()) ? "" : bean.getContent_fromid());
            cbean.setTitle(Util.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            cbean.setColumn_id(Util.isEmpty(bean.getColumn_id()) ? "" : bean.getColumn_id());
            cbean.setColumn_name(Util.isEmpty(bean.getColumn_name()) ? "" : bean.getColumn_name());
            cbean.setBundle_id(!Util.isEmpty(bean.getBundle_id()) ? bean.getBundle_id() : "");
            cbean.setContent_type(String.valueOf(CloudContentType.content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cbean;

    }

}
