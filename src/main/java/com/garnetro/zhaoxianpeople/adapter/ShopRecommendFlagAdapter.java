/*
 * Renders recommendation tags whose text is the 1-based position rather than the data, e.g.
 * position 0 shows "1"; the data only decides the styling.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class ShopRecommendFlagAdapter extends BaseTagAdapter<String, TextView> {

    public ShopRecommendFlagAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView vh, String data, int position) {
        // Non-empty data gets white text on the recommendation background; empty data leaves the
        // style as inflated or recycled, and null data throws.
        if(!data.equals("")){
            vh.setTextColor(ResUtils.getResources().getColor(R.color.white));
            vh.setBackgroundResource(R.mipmap.shop_recommend_yy_icon);
        }
        vh.setText((position+1)+"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommendadapter_item_tag;
    }
}
