/*
 * Small stand-in for the XUI class BaseTagAdapter, written for this app from its callers: the
 * adapter behind a FlowTagLayout. A subclass names the item layout (getLayoutId), picks its holder
 * out of the inflated item (newViewHolder, once per view, kept as the view's tag) and fills it
 * (convert, for each non-null item). clearData and addTags change the items and notify, so an
 * attached FlowTagLayout lays its tags out again.
 */
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mDataSource = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        T item = getItem(position);
        if (item != null) {
            convert(holder, item, position);
        }
        return view;
    }

    /** Removes every tag. */
    public void clearData() {
        mDataSource.clear();
        notifyDataSetChanged();
    }

    /** Appends the given tags. */
    public void addTags(List<T> tags) {
        if (tags != null) {
            mDataSource.addAll(tags);
        }
        notifyDataSetChanged();
    }

    /** The holder for a freshly inflated item view. */
    protected abstract H newViewHolder(View convertView);

    /** Shows one item in its holder. */
    protected abstract void convert(H holder, T item, int position);

    /** The layout resource inflated for each item. */
    protected abstract int getLayoutId();
}
