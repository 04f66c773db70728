/*
 * Small stand-in for the XUI class WidgetUtils, written for this app from its callers: only
 * getMiniLoadingDialog(Context) is called.
 */
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * A new, not yet shown, loading dialog with the default message.
     */
    public static MiniLoadingDialog getMiniLoadingDialog(Context context) {
        return new MiniLoadingDialog(context);
    }
}
