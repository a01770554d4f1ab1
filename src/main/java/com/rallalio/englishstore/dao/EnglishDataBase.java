/*
 * Opens a single shared Room database holding the collect table. getInstance creates it lazily on
 * first use and hands the same instance to every later caller.
 */
package com.rallalio.englishstore.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.englishstore.bean.MainStoryResponse;

/**
 * The app's local database. The screens and adapters query it on the main thread.
 */
@Database(entities = {MainStoryResponse.InfoBean.DataBean.class}, version = 1, exportSchema = false)
public abstract class EnglishDataBase extends RoomDatabase {

    // Volatile so that a thread reading it outside the lock sees a fully built database, not a
    // partly set reference.
    private static volatile EnglishDataBase instance;

    public abstract CollectDao getCollectDao();

    public static EnglishDataBase getInstance(Context context) {
        // Checked once without the lock for speed and again inside it, so two threads arriving
        // together build only one database.
        if (instance == null) {
            synchronized (EnglishDataBase.class) {
                if (instance == null) {
                    // Builds from the application context, so the database holds no reference to
                    // the activity or service that first asked for it.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    EnglishDataBase.class, "english_store.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
