/*
 * Stand-in for the SmartRecyclerAdapter that xuexiang ships under SmartRefreshLayout's package
 * (com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter). A small replacement written for
 * this app: a RecyclerView adapter over one live list, inflating one row layout.
 *
 * Subclasses implement onBindViewHolder(holder, model, position); it is not called for null items.
 * refresh() replaces the list contents, loadMore() appends, getListData() is the live, mutable
 * list itself. A click on a row's itemView calls the listener set by setOnItemClickListener (read
 * at click time) with the row's adapter position.
 */
package com.scwang.smartrefresh.layout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SmartRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int layoutId;
    private final List<T> list = new ArrayList<>();
    private SmartViewHolder.OnItemClickListener onItemClickListener;

    public SmartRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final SmartViewHolder holder = new SmartViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        T model = list.get(position);
        if (model != null) {
            onBindViewHolder(holder, model, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The live backing list; changes to it show after a notify call. */
    public List<T> getListData() {
        return list;
    }

    /** Replaces the whole list with these items (null = none) and notifies. */
    public SmartRecyclerAdapter<T> refresh(Collection<T> collection) {
        List<T> copy = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
        return this;
    }

    /** Appends these items (null = none) and notifies. */
    public SmartRecyclerAdapter<T> loadMore(Collection<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            List<T> copy = new ArrayList<T>(collection);
            int start = list.size();
            list.addAll(copy);
            notifyItemRangeInserted(start, copy.size());
        }
        return this;
    }

    public SmartRecyclerAdapter<T> setOnItemClickListener(SmartViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /** Same as notifyDataSetChanged() in this stand-in (it is not also a ListAdapter). */
    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }
}
