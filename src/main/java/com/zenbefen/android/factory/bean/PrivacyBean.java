package com.zenbefen.android.factory.bean;

/**
 * One entry of the user agreement reply: the agreement text (about, else content) and its title.
 */
public class PrivacyBean {

    private String title;
    private String about;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
