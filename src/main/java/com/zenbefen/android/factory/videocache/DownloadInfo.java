/*
 * Plain record bean saved and updated through FinalDb. DownloadManager moves state from
 * STATE_WAITING to STATE_LOADING and then to STATE_SUCCESS or STATE_FAILURE, and
 * DownloadDBHelper.updateWatchTime writes watch_time on every record whose folder matches a
 * playback URL.
 */
package com.zenbefen.android.factory.videocache;

/**
 * One offline download: where it comes from, where it is saved, and how far it got and was watched.
 */
public class DownloadInfo {
    /**
     * DownloadManager writes only these four codes into state; a freshly built object holds 0,
     * which reads as waiting.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    private int id;
    private String downloadUrl;
    private String fileName;
    /**
     * This is a folder, not a file. DownloadManager.getFile puts a file named video inside it, and
     * DownloadDBHelper matches its last path segment against the first path segment of a playback
     * URL.
     */
    private String fileSavePath;
    private boolean autoRename;
    private boolean autoResume;
    private int video_id;
    private String indexpic;
    private String create_time;
    private long duration;
    private int state;
    /**
     * The playback position in milliseconds, as passed to updateWatchTime in positionMs.
     */
    private long watch_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(long watch_time) {
        this.watch_time = watch_time;
    }
}
