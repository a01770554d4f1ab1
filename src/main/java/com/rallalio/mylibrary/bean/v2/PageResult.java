/*
 * A generic page wrapper: data holds this page's items of type T, and meta holds the paging
 * numbers. Gson needs the full generic type at the call site to build the T items.
 */
package com.rallalio.mylibrary.bean.v2;

import java.util.List;

/**
 * One page of a list: the items and the paging data. Read-only.
 */
public class PageResult<T> {

    private List<T> data;
    private Meta meta;

    public List<T> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Comparing page with last_page tells whether more pages remain. total counts items across all
     * pages, and per_page sets the page size.
     */
    public static class Meta {
        private int page;
        private int last_page;
        private long total;
        private int per_page;

        public int getPage() {
            return page;
        }

        public int getLast_page() {
            return last_page;
        }

        public long getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }
    }
}
