package com.zenbefen.android.factory.bean;

import net.tsz.afinal.db.annotation.sqlite.Id;

/**
 * A locally stored record (such as a play history entry): its JSON under the content id.
 */
public class ExtendBean {
    @Id
    private String _id;
    private String data;
    private String update_time;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
