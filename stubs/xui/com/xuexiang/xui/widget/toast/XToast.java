/*
 * Small stand-in for the XUI class XToast, written for this app from its callers: each method
 * returns a real android.widget.Toast with the text (short duration), on which the app calls
 * show(). The kind (error, success, info, normal) only names the call; the text is shown as
 * given. On a thread with a Looper (the main thread) the toast comes from Toast.makeText. On a
 * worker thread without one (the picture store's failure callbacks) Toast.makeText would throw,
 * so the toast is bound to the main Looper instead and its show() is posted to the main thread.
 */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;

public final class XToast {

    private XToast() {
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast error(Context context, @StringRes int message) {
        Context target = orApp(context);
        return make(target, target.getText(message));
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message);
    }

    private static Toast make(Context context, CharSequence message) {
        Context target = orApp(context);
        CharSequence text = message == null ? "" : message;
        if (Looper.myLooper() != null) {
            return Toast.makeText(target, text, Toast.LENGTH_SHORT);
        }
        Toast toast = new MainThreadToast(target);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        return toast;
    }

    private static Context orApp(Context context) {
        return context != null ? context : XUI.getContext();
    }

    /** A text toast made off the main thread: it runs on the main Looper and shows from there. */
    private static final class MainThreadToast extends Toast {

        MainThreadToast(Context context) {
            super(context, Looper.getMainLooper());
        }

        @Override
        public void show() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.show();
            } else {
                new Handler(Looper.getMainLooper()).post(MainThreadToast.super::show);
            }
        }
    }
}
