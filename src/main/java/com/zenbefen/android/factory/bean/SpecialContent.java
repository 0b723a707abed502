/*
 * Extends the list row with the fields a special topic's content rows need: group header data,
 * video and picture-set data, column information and two layout values. Fields are stored and
 * returned as given, and child_datas is kept by reference, so changing the returned list changes
 * the row. list_num and lastItem are primitives that start at 0 and false until a caller sets
 * them.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * One row of a special's content: an item, or (cssid "special_header") the header of a column group.
 */
public class SpecialContent extends ItemBaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * columnId is a separate field from the inherited column_id and from topic_column_id; setting
     * one changes neither of the others.
     */
    private String columnId;
    private String tuji_num;
    private String duration;
    private String topic_column_id;
    private String special_column_url;
    private String trsThirdId;
    private String specialContentColumn;
    /**
     * column_num is text while list_num is an int, and neither is derived from the other.
     */
    private String column_num;
    /**
     * aspect is held as text and is not parsed into a ratio.
     */
    private String aspect;
    /**
     * is_svideo is raw text, not a boolean, so callers must compare its string; it is null when
     * never set.
     */
    private String is_svideo;
    private String video;
    private ArrayList<String> child_datas;
    private int list_num;
    /**
     * lastItem starts false and becomes true only when a caller sets it; nothing here works it out
     * from the row's position.
     */
    private boolean lastItem;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTopic_column_id() {
        return topic_column_id;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getSpecialContentColumn() {
        return specialContentColumn;
    }

    public void setSpecialContentColumn(String specialContentColumn) {
        this.specialContentColumn = specialContentColumn;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public ArrayList<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(ArrayList<String> child_datas) {
        this.child_datas = child_datas;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
