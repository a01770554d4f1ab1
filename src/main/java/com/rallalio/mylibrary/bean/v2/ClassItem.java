/*
 * Read-only category data: id, parent id, name, cover and video count. Each field has a getter and
 * none has a setter, so values are put straight into the fields.
 */
package com.rallalio.mylibrary.bean.v2;

public class ClassItem {

    private long id;
    private long parent_id;
    private String name;
    private String cover;
    private long video_count;

    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public long getVideo_count() {
        return video_count;
    }
}
