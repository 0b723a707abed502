/*
 * Holds six id strings for a news detail, each with a getter and setter pair and no checks or
 * conversion, so an id left unset reads back as null. The class is Serializable without a fixed
 * serialVersionUID, so adding, removing or renaming a field changes the computed version and makes
 * earlier serialized copies unreadable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The ids of a news detail that its comment requests name.
 */
public class NewsDetailBean implements Serializable {
    private String bundle_id;
    private String module_id;
    private String content_fromid;
    private String column_id;
    /**
     * third_sec_id and third_id are independent fields; setting one never fills the other.
     */
    private String third_sec_id;
    private String third_id;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }
}
