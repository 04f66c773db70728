/*
 * Small stand-in for the XUI class RadiusImageView, written for this app from its callers: they
 * use it as a plain ImageView (a Glide target, with setTag and setOnClickListener), so it is one.
 * No layout attributes are read.
 */
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
