/*
 * A record for the afinal sqlite mapping. The setters fill its columns, and only _id can be read
 * back through this class.
 */
package com.zenbefen.android.factory.bean;

import net.tsz.afinal.db.annotation.sqlite.Id;

/**
 * A locally stored favourite; _id joins the module id and the content id.
 */
public class FavorBean {
    @Id
    private String _id;
    private String id;
    private String module_id;
    private String title;
    private String pic1;
    private String create_time;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
