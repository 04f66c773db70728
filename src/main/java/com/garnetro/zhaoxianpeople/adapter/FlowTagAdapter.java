/*
 * Tag adapter for a flow layout: each String item is inflated from adapter_item_tag, the tv_tag
 * TextView inside it serves as the holder, and convert sets the item text on it.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public FlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View view) {
        return (TextView) view.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_item_tag;
    }
}
