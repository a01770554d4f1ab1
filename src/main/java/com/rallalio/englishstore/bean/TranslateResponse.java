package com.rallalio.englishstore.bean;

/**
 * Answer of /api/translate: {"text": "..."}.
 */
public class TranslateResponse {

    private String text;

    public String getText() {
        return text;
    }
}
