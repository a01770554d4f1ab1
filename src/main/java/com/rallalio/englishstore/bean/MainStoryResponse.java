package com.rallalio.englishstore.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One page of story classes for the main list, filled by HttpEngine.getMainStoryList.
 */
public class MainStoryResponse {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean extends PageInfo<InfoBean.DataBean> {

        /**
         * A story class. Also the row of the local collect table: a row exists for every
         * collected class, keyed by the class id.
         */
        @Entity(tableName = "collect")
        public static class DataBean {

            @PrimaryKey
            private int id;
            private String name;
            private String image;
            private int count;
            private String content;
            /**
             * Not stored: a class is collected exactly when its row exists, so the screens work
             * it out from the table on every load.
             */
            @Ignore
            private boolean collect;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }
        }
    }
}
