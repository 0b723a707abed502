/*
 * Declares the requests behind the news, photo and video detail screens: detail data, comment
 * counts and lists, related content, and praise, digg, reward and comment-like actions. Every
 * method returns nothing and takes the url or api to call; results come back through the callback
 * passed in. That callback is one of four listener types, depending on what the method delivers.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;

/**
 * Data requests of the news, photo and video detail screens.
 */
public interface INewsDetailBiz {
    void getDetailData(String url, IDataRequestListener listener);

    /**
     * Same parameters as getDetailData; only the name tells the two apart, so check the
     * implementation before choosing one.
     */
    void getDetailDataOutDB(String url, IDataRequestListener listener);

    /**
     * Overloaded with the next method; the two differ only in whether a NewsDetailBean or a
     * PhotosBean is passed.
     */
    void getCommentCount(String countApi, NewsDetailBean bean, String cmid, ICommentCountListener listener);

    void getCommentCount(String countApi, PhotosBean bean, String cmid, ICommentCountListener listener);

    void getAboutNews(String url, ICommonRequestListenter listener);

    void getHotCommentList(String url, String key, String type, ICommonRequestListenter callback);

    void getMoreChildCommentList(String url, ICommonRequestListenter callback);

    void rewardOfLogin(String url, ICommonRequestListenter listener);

    void diggOfLogin(String url, ICommonRequestListenter listener);

    void loadDiggInfo(String url, ICommonRequestListenter listener);

    void loadPariseInfo(String url, ICommonRequestListenter listener);

    void commentZanAction(String url, ICommonRequestListenter listener);

    void getPhotoDetailData(String url, IDataRequestListener listener);

    void getPhotoRelateData(String url, ICommonRequestListenter listenter);

    /**
     * directLoadCache is the only flag here that comes before the api argument.
     */
    void getNewsRelateData(boolean directLoadCache, String api, IDataRequestListener listenter);

    void praiseAction(String url, ICommonRequestListenter listener);

    void cancelPraiseAction(String url, ICommonRequestListenter listener);

    /**
     * needDB is a caller-chosen flag; the other detail getters have no such switch.
     */
    void getVideoDetailData(String url, IDataRequestListener listener, boolean needDB);

    void getContents(String url, IDataRequestListener listener);

    void getColumn_contents(boolean isRefresh, String api, IDataRequestListener listener);

    /**
     * The only method answering through IMultiParamsRequestListenter.
     */
    void getPariseNumData(String url, IMultiParamsRequestListenter listenter);

    /**
     * Takes the same key and type as getHotCommentList but answers through IDataRequestListener
     * rather than ICommonRequestListenter.
     */
    void getCommentList(String url, String key, String type, IDataRequestListener callback);

    void getThirdpartyContentStatistics(String api, ICommonRequestListenter callback);
}
