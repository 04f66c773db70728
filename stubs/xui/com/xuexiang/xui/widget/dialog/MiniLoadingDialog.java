/*
 * Small stand-in for the XUI class MiniLoadingDialog, written for this app from its callers: a
 * real Dialog with a spinning ProgressBar and a message TextView. The app calls updateMessage,
 * show and dismiss, sometimes dismiss when it is not showing and sometimes from a worker thread.
 */
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MiniLoadingDialog extends Dialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private final TextView mMessageView;

    public MiniLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        int size = (int) (36 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (10 * density);
        box.addView(mMessageView, messageParams);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        showMessage(DEFAULT_MESSAGE);
    }

    /**
     * Replaces the message under the spinner; an empty message hides the text. Safe to call from
     * any thread (the change is posted to the main thread).
     */
    public void updateMessage(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showMessage(message);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showMessage(message));
        }
    }

    private void showMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
