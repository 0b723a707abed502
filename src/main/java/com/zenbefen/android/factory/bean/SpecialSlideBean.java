/*
 * Pairs a special's item list with its carousel slides; both lists start null and each getter
 * hands back the stored list itself, so a caller's change to that list shows here too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A special's detail: its items and the carousel slides.
 */
public class SpecialSlideBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SpecialBean> list;
    private List<Summary> slideImgs;

    public List<SpecialBean> getList() {
        return list;
    }

    public void setList(List<SpecialBean> list) {
        this.list = list;
    }

    public List<Summary> getSlideImgs() {
        return slideImgs;
    }

    public void setSlideImgs(List<Summary> slideImgs) {
        this.slideImgs = slideImgs;
    }
}
