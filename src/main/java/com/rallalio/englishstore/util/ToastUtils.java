/*
 * Shows short or long toasts through the application context, from either a string resource id or
 * literal text.
 */
package com.rallalio.englishstore.util;

import android.widget.Toast;

import com.rallalio.englishstore.App;

public class ToastUtils {
  public static void show(int res) {
    // The id is resolved with getString, so it must refer to a string resource.
    Toast.makeText(App.getInstance(), App.getInstance().getString(res), Toast.LENGTH_SHORT).show();

  }

  public static void showLong(int res) {
    Toast.makeText(App.getInstance(), App.getInstance().getString(res), Toast.LENGTH_LONG).show();

  }

  public static void show(CharSequence text) {
    Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
  }
}
