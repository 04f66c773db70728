/*
 * Small stand-in for the XUI class XUISimpleAdapter, written for this app from its callers: a
 * BaseAdapter over a copy of a list of strings, each shown as one line of text.
 */
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter extends BaseAdapter {

    private static final int TEXT_COLOR = 0xDE000000;

    private final Context mContext;
    private final List<String> mItems;

    private XUISimpleAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** An adapter over a copy of the given strings. */
    public static XUISimpleAdapter create(Context context, List<String> items) {
        return new XUISimpleAdapter(context, items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(TEXT_COLOR);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setMinHeight((int) (44 * density));
            int padding = (int) (12 * density);
            textView.setPadding(padding, 0, padding, 0);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
