package com.rallalio.englishstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target of {"txt_content": {"subs": [{"text": "..."}, ...]}}, built by
 * HttpEngine.getVideoDetail from a video's content.
 */
public class VideoDetailResponse {

    private TxtContentBean txt_content;

    public TxtContentBean getTxt_content() {
        return txt_content;
    }

    public static class TxtContentBean {

        private List<SubsBean> subs;

        public List<SubsBean> getSubs() {
            return subs;
        }

        /**
         * Serializable because WholeArticleFragment passes the list through its arguments.
         */
        public static class SubsBean implements Serializable {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
