/*
 * Supplies the tag views of a flow layout from strings. Each item inflates
 * rechargecoinadapter_item_tag, its tv_tag TextView serves as the holder, and convert writes the
 * string into it unchanged.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class RechargeCoinFlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public RechargeCoinFlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rechargecoinadapter_item_tag;
    }
}
