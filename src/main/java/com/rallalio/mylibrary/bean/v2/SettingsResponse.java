package com.rallalio.mylibrary.bean.v2;

import java.util.Map;

/**
 * Server settings, a flat map of string values under data.
 */
public class SettingsResponse {

    private Map<String, String> data;

    /**
     * The value for key, or "" when the server sent none.
     */
    public String get(String key) {
        String value = data == null ? null : data.get(key);
        return value == null ? "" : value;
    }
}
