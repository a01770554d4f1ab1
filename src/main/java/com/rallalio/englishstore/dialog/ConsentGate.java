package com.rallalio.englishstore.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks once for agreement to the user agreement and the privacy policy before the app goes on.
 * The answer is kept in its own preferences file, so signing out does not clear it.
 */
public class ConsentGate {

    private static final String PREFS = "consent";
    private static final String KEY_AGREED = "agreed";

    /**
     * True until the user has agreed.
     */
    public static boolean needed(Context context) {
        return !prefs(context).getBoolean(KEY_AGREED, false);
    }

    /**
     * Agreeing remembers it and runs onAgreed; declining closes the activity, and with it the app.
     */
    public static void show(Activity activity, Runnable onAgreed) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用！请您阅读并同意《用户协议》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
                    onAgreed.run();
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
