/*
 * Small stand-in for the XUI class DensityUtils, written for this app from its callers: only
 * dp2px(float) is called, to size a list popup.
 */
package com.xuexiang.xui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xuexiang.xui.XUI;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel, with the
     * display metrics of the application (or of the system before XUI.init).
     */
    public static int dp2px(float dpValue) {
        DisplayMetrics metrics;
        try {
            metrics = XUI.getContext().getResources().getDisplayMetrics();
        } catch (IllegalStateException notInitialized) {
            metrics = Resources.getSystem().getDisplayMetrics();
        }
        return (int) (dpValue * metrics.density + 0.5f);
    }
}
