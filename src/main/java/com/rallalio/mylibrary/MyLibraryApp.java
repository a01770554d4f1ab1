package com.rallalio.mylibrary;

import android.content.Context;

/**
 * Keeps the application context for library code that runs without an Activity, such as
 * util/ToastUtils. init is called from the application's onCreate.
 */
public class MyLibraryApp {

    private static Context context;

    public static void init(Context context) {
        MyLibraryApp.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
