package com.zenbefen.android.factory.views;

/**
 * Where a special's data comes from: its detail (items and carousel) and its content rows.
 */
public interface ISpecialData {
    void getSpecialDetail(String specialId, SpecialData.getDetailListener listener);

    /**
     * type 1 asks for the first page (answered by initSpecialContent), type 2 for the rows after
     * offset (answered by initMoreSpecialContent).
     */
    void getSpecialList(String id, int offset, int type, int special_style, SpecialData.getContentListener listener);
}
