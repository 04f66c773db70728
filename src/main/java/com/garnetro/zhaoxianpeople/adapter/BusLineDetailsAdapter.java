/*
 * Fills a bus-line detail row from one BusLineDetailsModel: start and end stop names, start and
 * end shifts, fare and line text, each copied straight into its TextView. When the model is null,
 * no text is set on the row.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.BusLineDetailsModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

/**
 * 班车线路adapter
 */
public class BusLineDetailsAdapter extends SmartRecyclerAdapter<BusLineDetailsModel> {

    public Context context;

    public BusLineDetailsAdapter(Context context) {
        super(R.layout.bus_line_details_item);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final BusLineDetailsModel list, final int position) {
        if (list != null) {
            holder.text(R.id.leftSiteName, list.getStartSiteName());
            holder.text(R.id.rightSiteName, list.getEndSiteName());
            holder.text(R.id.startShifts, list.getStartShifts());
            holder.text(R.id.endShifts, list.getEndShifts());
            holder.text(R.id.busPrice, list.getBusPrice());
            // The view with id interval receives getBusLine, not a separately computed value.
            holder.text(R.id.interval, list.getBusLine());
        }
    }
}
