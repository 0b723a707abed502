package com.zenbefen.android.factory.util.newsfeed;

/**
 * Hears the answer of the news-feed provider.
 */
public interface INewsFeedsCallBack {
    void onResponseSuccess(String response);

    void onResponseError(String response);
}
