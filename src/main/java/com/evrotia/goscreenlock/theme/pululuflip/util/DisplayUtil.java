package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display size in pixels, read from the display metrics by init.
 */
public final class DisplayUtil {
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    // The system's status_bar_height dimension, 0 when it has none
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
