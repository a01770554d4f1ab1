package com.rallalio.englishstore.util;

import com.rallalio.englishstore.App;

public class DeviceUtils {
    /**
     * dp to pixels with the application's display density, rounded to the nearest pixel.
     */
    public static int dip2px(int dp) {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
