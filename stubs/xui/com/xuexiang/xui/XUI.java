/*
 * Small stand-in for the XUI class XUI, written for this app from its callers: the Application
 * calls init(this) once, and the helpers in utils read the application Context kept here.
 */
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sApplication;

    private XUI() {
    }

    /**
     * Keeps the application so that ResUtils and DensityUtils can reach its resources.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * The application given to init.
     *
     * @throws IllegalStateException if init was not called
     */
    public static Context getContext() {
        if (sApplication == null) {
            throw new IllegalStateException("XUI.init(Application) must be called first");
        }
        return sApplication;
    }
}
