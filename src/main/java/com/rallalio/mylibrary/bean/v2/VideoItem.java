/*
 * Video entry data with read-only fields for ids, text, links, and the free and locked flags, plus
 * one mutable playing flag kept for display state.
 */
package com.rallalio.mylibrary.bean.v2;

public class VideoItem {

    private long id;
    private long class_id;
    private String title;
    private String url;
    private String tag;
    private String thumb_url;
    private String content;
    private boolean free;
    private boolean locked;
    /**
     * Transient, so Java serialization skips it, and it is false in every new or deserialized
     * instance until setPlaying changes it.
     */
    private transient boolean playing;// 是否正在播放

    public long getId() {
        return id;
    }

    public long getClass_id() {
        return class_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getContent() {
        return content;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
