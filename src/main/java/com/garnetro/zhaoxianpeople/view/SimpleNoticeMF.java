package com.garnetro.zhaoxianpeople.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;

/**
 * Marquee items of the home page news bar: one single-line TextView per news title.
 */
public class SimpleNoticeMF extends MarqueeFactory<TextView, String> {

    public SimpleNoticeMF(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        // Long titles end with "..." instead of wrapping, so every item has the height of one line.
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }
}
