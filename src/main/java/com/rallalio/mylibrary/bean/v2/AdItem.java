package com.rallalio.mylibrary.bean.v2;

/**
 * Ad entry. Read-only: action is "web" (url is a web address) or "market" (url is a package id).
 */
public class AdItem {

    private long id;
    private String url;
    private String action;
    private String image;
    private String position;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }
}
