/*
 * Builds each request URL from the module's api map plus query parameters and sends it through
 * DataRequestUtil via one shared request helper. Each public method hands that helper a Parser,
 * which turns JSON into a Runnable that calls the listener, and an error Runnable. The helper
 * parses first and saves the raw JSON only when parsing succeeded, then runs the delivery.
 * Invalid, unparsable or failed answers all go to the same fallback, which parses the stored copy
 * with the same Parser.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Requests a special's detail and content from the module's api URLs ("special_detail",
 * "special_content") and parses them with SpecialListJsonUtil. Each good answer is kept in the DB
 * under its URL; when a request fails the kept copy answers instead, and only without one the
 * listener gets initError.
 */
public class SpecialData implements ISpecialData {

    public interface getDetailListener {
        void initSpecialDetail(SpecialSlideBean bean);

        void initError();
    }

    public interface getContentListener {
        void initSpecialContent(List<SpecialContent> list);

        void initMoreSpecialContent(List<SpecialContent> list);

        void initError();
    }

    /**
     * Parses an answer and gives the call that hands it to the listener.
     */
    private interface Parser {
        /**
         * Splitting parse from delivery lets a bad answer be detected and replaced by the stored
         * copy before the listener hears anything.
         */
        Runnable parse(String json) throws Exception;
    }

    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;
    private Context mContext;
    /**
     * Read by ConfigureUtils.getUrl to find the base URL of each named api.
     */
    private Map<String, String> api_data;

    public SpecialData(FinalDb fdb, DataRequestUtil dataRequestUtil, Context context, Map<String, String> api_data) {
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
        this.mContext = context;
        this.api_data = api_data;
    }

    @Override
    public void getSpecialDetail(String specialId, final getDetailListener listener) {
        // The full URL, id included, is also the cache key, so each special's detail is stored
        // separately.
        String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + specialId;
        request(url, new Parser() {
            @Override
            public Runnable parse(String json) throws Exception {
                final SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(json);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.initSpecialDetail(bean);
                    }
                };
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.initError();
            }
        });
    }

    @Override
    public void getSpecialList(String id, int offset, final int type, int special_style, final getContentListener listener) {
        // offset and special_style are part of the URL and so of the cache key: offset 0 and
        // offset 20 of the same id are stored as two separate rows.
        String url = ConfigureUtils.getUrl(api_data, "special_content") + "&id=" + id + "&offset=" + offset
                + "&special_style=" + special_style;
        request(url, new Parser() {
            @Override
            public Runnable parse(String json) throws Exception {
                final List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(json);
                return new Runnable() {
                    @Override
                    public void run() {
                        // Only type 2 goes to initMoreSpecialContent; any other value, not only 1,
                        // is delivered as a first page.
                        if (type == 2) {
                            listener.initMoreSpecialContent(list);
                        } else {
                            listener.initSpecialContent(list);
                        }
                    }
                };
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.initError();
            }
        });
    }

    private void request(final String url, final Parser parser, final Runnable error) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Validation comes first and parse runs only on valid data; a null answer covers
                // both invalid data and a parser exception.
                Runnable answer = ValidateHelper.isValidData(mContext, json) ? parse(parser, json) : null;
                if (answer != null) {
                    // Saving before run means only answers that parsed are stored, and an
                    // exception thrown by the listener cannot keep the answer out of the cache.
                    Util.save(fdb, DBListBean.class, json, url);
                    answer.run();
                } else {
                    answerFromDb(url, parser, error);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // A network error takes the same fallback as an invalid or unparsable answer.
                answerFromDb(url, parser, error);
            }
        });
    }

    private void answerFromDb(String url, Parser parser, Runnable error) {
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // The stored JSON goes through the same parser, so a stored copy that no longer parses
        // also ends in the error callback.
        Runnable answer = bean != null ? parse(parser, bean.getData()) : null;
        (answer != null ? answer : error).run();
    }

    private Runnable parse(Parser parser, String json) {
        try {
            return parser.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
