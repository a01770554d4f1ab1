package com.rallalio.englishstore.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gson target of {"txt_content": <a video's content>}, built by HttpEngine.getVideoDetail. The
 * content is an object of numbered paragraphs, {"1": "...", "2": "..."}, which becomes subs.
 */
public class VideoDetailResponse {

    private TxtContentBean txt_content;

    public TxtContentBean getTxt_content() {
        return txt_content;
    }

    @JsonAdapter(TxtContentBean.Paragraphs.class)
    public static class TxtContentBean {

        private List<SubsBean> subs;

        public List<SubsBean> getSubs() {
            return subs;
        }

        /**
         * One SubsBean per paragraph, in the numeric order of the keys. A key that is not a
         * number, or a paragraph that is not text, fails the whole parse.
         */
        static class Paragraphs implements JsonDeserializer<TxtContentBean> {
            @Override
            public TxtContentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Map<Integer, SubsBean> byNumber = new TreeMap<>();
                for (Map.Entry<String, JsonElement> paragraph : json.getAsJsonObject().entrySet()) {
                    SubsBean sub = new SubsBean();
                    sub.text = paragraph.getValue().getAsString();
                    byNumber.put(Integer.parseInt(paragraph.getKey()), sub);
                }
                TxtContentBean bean = new TxtContentBean();
                bean.subs = new ArrayList<>(byNumber.values());
                return bean;
            }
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
