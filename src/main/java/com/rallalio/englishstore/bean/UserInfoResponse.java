/*
 * Holds the signed-in user's name, VIP flag, VIP end time as both a number and a text, a customer
 * service value and an avatar. customer_service and avatar have getters but no setters, so nothing
 * outside the class can change them through its methods.
 */
package com.rallalio.englishstore.bean;

/**
 * The signed-in user as the drawer shows it, filled by HttpEngine.getUserInfo from the profile.
 */
public class UserInfoResponse {

    private String username;
    /**
     * 1 for a VIP, 0 otherwise.
     */
    private int is_vip;
    /**
     * Unix seconds.
     */
    private int vip_due_time;
    /**
     * Kept as given, beside the numeric vip_due_time; the class does not derive one from the
     * other.
     */
    private String vip_due_time_text;
    private String customer_service;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getVip_due_time() {
        return vip_due_time;
    }

    public void setVip_due_time(int vip_due_time) {
        this.vip_due_time = vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public void setVip_due_time_text(String vip_due_time_text) {
        this.vip_due_time_text = vip_due_time_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public String getAvatar() {
        return avatar;
    }
}
