/*
 * Reads screen size in pixels from the display metrics of the context's resources.
 */
package com.ixravel.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     * 屏幕宽（像素）
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽、高（像素）
     */
    public static int[] getDeviceWH(Context context) {
        // Index 0 is width and index 1 is height, both taken from one metrics read.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
