/*
 * Groups the three option lists of the search filter. Each setter stores the given ArrayList
 * itself and each getter returns that same list, so changing a returned list changes the bean. A
 * list that was never set stays null rather than empty.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The search filter options: content type, time range and order.
 */
public class SearchFliterBaseBean {
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;
    private ArrayList<SearchFliterBean> order;

    public ArrayList<SearchFliterBean> getType() {
        return type;
    }

    public void setType(ArrayList<SearchFliterBean> type) {
        this.type = type;
    }

    public ArrayList<SearchFliterBean> getTime() {
        return time;
    }

    public void setTime(ArrayList<SearchFliterBean> time) {
        this.time = time;
    }

    public ArrayList<SearchFliterBean> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<SearchFliterBean> order) {
        this.order = order;
    }
}
