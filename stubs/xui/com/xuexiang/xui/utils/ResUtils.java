/*
 * Small stand-in for the XUI class ResUtils, written for this app from its callers: they only
 * call getResources() and read colours from it.
 */
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    /**
     * The resources of the application given to XUI.init.
     */
    public static Resources getResources() {
        return XUI.getContext().getResources();
    }
}
