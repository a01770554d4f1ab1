package com.rallalio.mylibrary.util;

import android.widget.Toast;

import com.rallalio.mylibrary.MyLibraryApp;

public class ToastUtils {
    /**
     * Uses the context kept by MyLibraryApp, so it needs no Activity.
     */
    public static void show(String text) {
        Toast.makeText(MyLibraryApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
