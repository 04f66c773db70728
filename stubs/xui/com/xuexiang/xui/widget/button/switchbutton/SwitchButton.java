/*
 * Small stand-in for the XUI class SwitchButton, written for this app from its callers: a
 * CompoundButton, so setChecked / isChecked / setOnCheckedChangeListener keep their platform
 * meaning (the listener runs only when the state changes) and a click toggles it. It draws a
 * rounded track (the theme's accent colour when checked, grey when not) with a white thumb.
 */
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    private static final int DEFAULT_WIDTH_DP = 48;
    private static final int DEFAULT_HEIGHT_DP = 28;
    private static final int TRACK_OFF_COLOR = 0xFFE0E0E0;
    private static final int FALLBACK_ACCENT_COLOR = 0xFF299EE3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mAccentColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mAccentColor = a.getColor(0, FALLBACK_ACCENT_COLOR);
        a.recycle();
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;
        boolean checked = isChecked();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(checked ? mAccentColor : TRACK_OFF_COLOR);
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        float cx = checked ? right - radius : left + radius;
        float cy = top + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(0x22000000);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }
}
