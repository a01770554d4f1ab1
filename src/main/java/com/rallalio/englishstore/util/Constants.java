/*
 * Holds app-wide values: a WeChat app id, a fixed expiry timestamp and one mutable flag.
 */
package com.rallalio.englishstore.util;

public class Constants {
    /**
     * 微信APP ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 过期时间戳
     */
    public static final long EXPRIED_TIME = 1607594438L;

    /**
     * Mutable static shared by every caller without synchronization; it starts as false.
     */
    public static boolean isCollectionMode;
}
