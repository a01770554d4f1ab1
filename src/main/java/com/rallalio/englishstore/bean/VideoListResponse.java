/*
 * Wraps one page of a class's episodes. The info field carries the paging numbers and rows
 * inherited from PageInfo, and each row is a DataBean holding an episode's id, title, address,
 * image and two flags.
 */
package com.rallalio.englishstore.bean;

/**
 * One page of episodes of a class, filled by HttpEngine.getVideoList.
 */
public class VideoListResponse {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Adds nothing to PageInfo except fixing the row type, so getData returns this page's episodes
     * and the page counters come with them.
     */
    public static class InfoBean extends PageInfo<InfoBean.DataBean> {

        /**
         * One episode. Plain getters and setters only, with no checks on any value.
         */
        public static class DataBean {

            private int id;
            private String title;
            private String url;
            private String image;
            /**
             * Stored apart from locked; nothing in this class relates the two flags, so each is
             * read on its own.
             */
            private boolean free;
            /**
             * Locked episodes need a VIP to play.
             */
            private boolean locked;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public boolean isFree() {
                return free;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            public boolean isLocked() {
                return locked;
            }

            public void setLocked(boolean locked) {
                this.locked = locked;
            }
        }
    }
}
