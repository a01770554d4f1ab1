package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallalio.mylibrary.MyLibraryApp;

/**
 * The user store: preferences file "user". englishstore's util/SPUtils extends this class, so
 * both names read and write the same keys.
 */
public class SPUtils {

    public static final String FILE_NAME = "user";

    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_VIP = "vip";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_AD_SHOW = "isAdShow";

    private final String name;

    /**
     * Reads go through the application context that MyLibraryApp keeps, looked up on each read, so
     * an instance held for the app's lifetime sees every login and logout.
     */
    public SPUtils(Context context, String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return MyLibraryApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return user(context).getBoolean(KEY_IS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean login) {
        user(context).edit().putBoolean(KEY_IS_LOGIN, login).apply();
    }

    public static void setAccessToken(Context context, String token) {
        user(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static void setUid(Context context, int uid) {
        user(context).edit().putInt(KEY_UID, uid).apply();
    }

    /**
     * VIP is stored as an int, 0 for none; any other value counts as VIP.
     */
    public static boolean isVip(Context context) {
        return user(context).getInt(KEY_VIP, 0) != 0;
    }

    public static void setVip(Context context, int vip) {
        user(context).edit().putInt(KEY_VIP, vip).apply();
    }

    public static String getUserName(Context context) {
        return user(context).getString(KEY_USER_NAME, "");
    }

    /**
     * Whether ads are shown; true until a VIP switches them off.
     */
    public static boolean isAdShow(Context context) {
        return user(context).getBoolean(KEY_AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean show) {
        user(context).edit().putBoolean(KEY_AD_SHOW, show).apply();
    }

    /**
     * Logs out: removes the login flag, token, uid, VIP flag and user name.
     */
    public static void clearUser(Context context) {
        user(context).edit()
                .remove(KEY_IS_LOGIN)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_UID)
                .remove(KEY_VIP)
                .remove(KEY_USER_NAME)
                .apply();
    }
}
