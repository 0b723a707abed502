package com.zenbefen.android.factory.bean;

/**
 * An item of the person's history kept on the server: when it was viewed (epoch seconds), its
 * picture and, for photo sets, the number of photos.
 */
public class CloudHistoryBean extends ItemBaseBean {
    private static final long serialVersionUID = 1L;
    private String create_time;
    private String child_num;
    private IndexPicBean indexpicBean;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }
}
