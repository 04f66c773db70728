/*
 * Shows each area name in a list row, and the entry named exactly 赵县 gets "（全县）" appended so it
 * reads as the whole county; every other name is shown unchanged.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.AreaModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

/**
 * 地区列表adapter
 */
public class AreaListAdapter extends SmartRecyclerAdapter<AreaModel> {

    public Context context;

    public AreaListAdapter(Context context) {
        super(R.layout.area_list_item);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final AreaModel list, final int position) {
        if (list != null) {
            // Only an exact match gets the suffix, e.g. "赵县" is shown as "赵县（全县）".
            if (list.getName().equals("赵县")){
                holder.text(R.id.tv_city_name, list.getName()+"（全县）");
            }else {
                holder.text(R.id.tv_city_name, list.getName());
            }
        }
    }
}
