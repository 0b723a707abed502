/*
 * Serializable holder of five string fields for either a slide or a summary line; every field
 * starts null and nothing is checked, so callers test for null before use.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One slide of a special's carousel, or one summary line of a special.
 */
public class Summary implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String content;
    /**
     * outLink and moduleId are kept exactly as given; nothing here checks that a link or module id
     * is well formed.
     */
    private String outLink;
    private String moduleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
