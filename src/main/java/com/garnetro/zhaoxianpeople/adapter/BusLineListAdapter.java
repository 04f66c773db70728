/*
 * Renders one bus route row as two stop names, left and right, copied straight from the BusLine
 * model; this adapter attaches no click handling, and a null model leaves the row untouched.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.BusLine;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

/**
 * 站点列表adapter
 */
public class BusLineListAdapter extends SmartRecyclerAdapter<BusLine> {

    public Context context;

    public BusLineListAdapter(Context context) {
        super(R.layout.bus_site_list_item);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final BusLine list, final int position) {
        if (list != null) {
            holder.text(R.id.leftSiteName, list.getLeftSiteName());
            holder.text(R.id.rightSiteName, list.getRightSiteName());
        }
    }
}
