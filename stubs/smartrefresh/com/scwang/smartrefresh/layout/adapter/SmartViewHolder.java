/*
 * Stand-in for the SmartViewHolder that xuexiang ships under SmartRefreshLayout's package
 * (com.scwang.smartrefresh.layout.adapter.SmartViewHolder). A small replacement written for this
 * app: a RecyclerView.ViewHolder with a cached, generic findViewById and a text setter.
 */
package com.scwang.smartrefresh.layout.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

    /** Row click listener of SmartRecyclerAdapter; position is the row's adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final SparseArray<View> views = new SparseArray<>();

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with this id inside the row (cached), or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    /** Sets the text of the TextView with this id, if there is one. */
    public SmartViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
