/*
 * Holds one video's id, title and address, with its text as a list of paragraph strings; the class
 * only stores these values and derives nothing from them.
 */
package com.rallalio.englishstore.bean;

import java.util.List;

/**
 * A video with its text as paragraphs, filled by HttpEngine.getVideoDetailText.
 */
public class VideoDetailResponse1 {

    private int id;
    private String title;
    private String url;
    /**
     * Each element is one paragraph, kept in the order it was set; null until setContent is
     * called.
     */
    private List<String> content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
