/*
 * Initializes the library at startup and stores this application as a process-wide static Context.
 */
package com.rallalio.englishstore;

import android.app.Application;
import android.content.Context;

import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLibraryApp.init(this);
        instance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getInstance() {
        return instance;
    }
}
