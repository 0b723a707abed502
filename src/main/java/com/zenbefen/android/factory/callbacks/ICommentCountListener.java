package com.zenbefen.android.factory.callbacks;

/**
 * Receives the comment count of a content.
 */
public interface ICommentCountListener {
    void onNext(int count);
}
