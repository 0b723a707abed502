package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The ad data of one play item: an optional pre-roll (start), pause and end ad.
 */
public class AdBaseBean implements Serializable {
    private AdItem start;
    private AdItem pause;
    private AdItem end;

    public AdItem getStart() {
        return start;
    }

    public void setStart(AdItem start) {
        this.start = start;
    }

    public AdItem getPause() {
        return pause;
    }

    public void setPause(AdItem pause) {
        this.pause = pause;
    }

    public AdItem getEnd() {
        return end;
    }

    public void setEnd(AdItem end) {
        this.end = end;
    }

    /**
     * One ad: its picture, the link a tap opens and how many seconds it shows.
     */
    public static class AdItem implements Serializable {
        private String img;
        private String link;
        private int time;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
