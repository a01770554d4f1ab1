/*
 * Gson fills the token, user id and VIP flag of a login reply. No setters exist.
 */
package com.rallalio.mylibrary.bean.v2;

/**
 * Answer of the login endpoints. Read-only.
 */
public class AuthResponse {

    private String token;
    private long user_id;
    private boolean vip;

    public String getToken() {
        return token;
    }

    public long getUser_id() {
        return user_id;
    }

    public boolean isVip() {
        return vip;
    }
}
