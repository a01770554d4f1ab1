package com.rallalio.englishstore.util;

import android.content.Context;

/**
 * The same user store as com.rallalio.mylibrary.util.SPUtils: its static methods (isLogin, isVip,
 * setVip, getUserName, isAdShow, setAdShow, clearUser, ...) and instance getters are inherited.
 */
public class SPUtils extends com.rallalio.mylibrary.util.SPUtils {

    public SPUtils(Context context, String name) {
        super(context, name);
    }
}
