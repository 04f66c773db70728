/*
 * Small stand-in for the XUI class XUIListPopup, written for this app from its callers: a
 * PopupWindow whose content view is a ListView over the given adapter. create(width, maxHeight,
 * listener) makes the list, show(anchor) shows it centred on the anchor, above it when the
 * preferred direction is 0 (top) and there is room, else below; its height is the list's height,
 * at most maxHeight. dismiss and setOnDismissListener are PopupWindow's. The type parameter is
 * the adapter type (unbounded enough for XUIListPopup<XUISimpleAdapter>).
 */
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class XUIListPopup<T extends BaseAdapter> extends PopupWindow {

    public static final int DIRECTION_TOP = 0;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    private static final int DIVIDER_COLOR = 0xFFE0E0E0;

    private final Context mContext;
    private final T mAdapter;
    private ListView mListView;
    private int mMaxHeight;
    private int mDirection = DIRECTION_TOP;
    private boolean mHasDivider;
    private int mDividerHeight = 1;

    public XUIListPopup(Context context, T adapter) {
        super(context);
        mContext = context;
        mAdapter = adapter;
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        setBackgroundDrawable(background);
        setElevation(8 * density);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Makes the list: the popup's width, its largest height, and the item click listener. */
    public XUIListPopup<T> create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        mMaxHeight = maxHeight;
        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(onItemClickListener);
        applyDivider();
        setContentView(mListView);
        setWidth(width);
        setHeight(listHeight());
        return this;
    }

    /** 3 grows the popup from its centre; other values keep the platform's animation. */
    public void setAnimStyle(int animStyle) {
        setAnimationStyle(animStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
    }

    /** 0 shows the popup above the anchor when there is room, any other value below it. */
    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    public void setHasDivider(boolean hasDivider) {
        mHasDivider = hasDivider;
        applyDivider();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        applyDivider();
    }

    /** Shows the popup by the anchor; create must have been called. */
    public void show(View anchor) {
        if (mListView == null) {
            throw new IllegalStateException("XUIListPopup: call create(...) before show(...)");
        }
        int height = listHeight();
        setHeight(height);
        int xOffset = (anchor.getWidth() - getWidth()) / 2;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (mDirection == DIRECTION_TOP && location[1] >= height) {
            showAsDropDown(anchor, xOffset, -(anchor.getHeight() + height));
        } else {
            showAsDropDown(anchor, xOffset, 0);
        }
    }

    private void applyDivider() {
        if (mListView == null) {
            return;
        }
        if (mHasDivider) {
            mListView.setDivider(new ColorDrawable(DIVIDER_COLOR));
            mListView.setDividerHeight(mDividerHeight);
        } else {
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
        }
    }

    private int listHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = mListView.getPaddingTop() + mListView.getPaddingBottom();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = mAdapter.getView(i, null, mListView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, heightSpec);
            total += item.getMeasuredHeight();
        }
        if (count > 1) {
            total += (count - 1) * mListView.getDividerHeight();
        }
        return mMaxHeight > 0 ? Math.min(total, mMaxHeight) : total;
    }
}
