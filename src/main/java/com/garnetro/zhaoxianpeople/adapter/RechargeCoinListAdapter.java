/*
 * Binds recharge records into rows: a payment icon, the order label, the amount, the time and the
 * coin count.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.RechargeCoinModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class RechargeCoinListAdapter extends SmartRecyclerAdapter<RechargeCoinModel> {

    public Context context;
    public RechargeCoinListAdapter(Context context ) {
        super(R.layout.rechargecoin_list_item);
        this.context = context;
    }
    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, RechargeCoinModel model, int position) {
        if (model != null) {
            //头像
            RadiusImageView userIcon = holder.findViewById(R.id.iv_avatar);
            // Only payType "0" shows zfb_icon; every other value shows wx_icon.
            if (model.getPayType().equals("0")) {
                GlideApp.with(context).load(R.mipmap.zfb_icon).dontAnimate().into(userIcon);
            }else{
                GlideApp.with(context).load(R.mipmap.wx_icon).dontAnimate().into(userIcon);
            }

            holder.text(R.id.order_tv, model.getUserName());
            // The amount is shown with a leading "-".
            holder.text(R.id.money_tv, "-"+model.getMoney());
            holder.text(R.id.promotion_list_time, model.getCreateTime());
            // The coin count is wrapped in text, e.g. 50 becomes "充值50通币".
            holder.text(R.id.coinNum, "充值"+model.getCoinNum()+"通币");
        }
    }
}
