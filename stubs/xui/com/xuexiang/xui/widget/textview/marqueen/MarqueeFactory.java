/*
 * Small stand-in for the XUI class MarqueeFactory, written for this app from its callers: a
 * subclass turns each data item into a view (generateMarqueeItemView). setData builds one view
 * per item and, when the factory is already given to a MarqueeView, puts them into it at once.
 * A click on an item view calls the OnItemClickListener set at that time (it may be set before
 * or after setData) with a ViewHolder holding the item's index.
 */
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected final Context mContext;

    private final List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> mOnItemClickListener;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** Makes the view that shows one data item. */
    public abstract T generateMarqueeItemView(E data);

    /** Replaces the items, one view each, in the attached MarqueeView too. */
    public void setData(List<E> datas) {
        mViews.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                E data = datas.get(i);
                T view = generateMarqueeItemView(data);
                final ViewHolder<T, E> holder = new ViewHolder<>(i);
                view.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder);
                    }
                });
                mViews.add(view);
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.showFactoryViews(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        mOnItemClickListener = listener;
    }

    List<T> getMarqueeViews() {
        return Collections.unmodifiableList(mViews);
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }

    /** Called when an item view is clicked. */
    public interface OnItemClickListener<V extends View, E> {
        void onItemClick(View view, ViewHolder<V, E> holder);
    }

    /** One clicked item, known by its index in the data list. */
    public static class ViewHolder<V extends View, P> {

        private final int mPosition;

        ViewHolder(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
