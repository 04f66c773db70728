/*
 * Binds TridMsgModel rows into one item layout showing the user's name and avatar, a departure
 * label, and the start and end site names. Two areas take clicks, and each finds its row through
 * the position stored in its tag: the phone area passes the row's userPhone to
 * PublicTool.callPhone, and the start-map area opens ShopMapActivity with the row's latitude and
 * longitude.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.model.TridMsgModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

/**
 * Row data for click handlers is read back through getListData() from SmartRecyclerAdapter.
 */
public class TridListAdapter extends SmartRecyclerAdapter<TridMsgModel> {

    public Context context;

    /**
     * The layout id goes to the base class, which inflates it for each holder.
     */
    public TridListAdapter(Context context) {
        super(R.layout.trid_list_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TridMsgModel model, int position) {
        if (model != null) {
            //name
            holder.text(R.id.tv_user_name, model.getUserName());

            //头像
            RadiusImageView iv_avatar = holder.findViewById(R.id.iv_avatar);
            // The avatar is loaded with no empty-URL check.
            GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(iv_avatar);

            // goDate must equal getNowDate's string exactly to get the 今天 label; every other
            // value, earlier dates included, gets 明天, so only these two labels can appear.
            if (model.getGoDate().equals(DateUtil.getNowDate(new Date()))){
                holder.text(R.id.gotime, "出发时间   " + "今天 "+ model.getGoTime());
            } else {
                holder.text(R.id.gotime, "出发时间   " + "明天 "+ model.getGoTime());
            }

            //出发站点
            holder.text(R.id.startShifts, model.getStartSiteName());

            //到达站点
            holder.text(R.id.endShifts, model.getEndSiteName());
            LinearLayout freeride_phone = holder.findViewById(R.id.freeride_phone);
            // The position is stored as an Integer tag and turned back into an index through
            // toString and parseInt.
            freeride_phone.setTag(position);
            freeride_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    int item = Integer.parseInt(tag);
                    PublicTool.callPhone(context, getListData().get(item).getUserPhone());
                }
            });

            //出发地图

            LinearLayout startShiftsmap = holder.findViewById(R.id.startShiftsmap);
            // Stored as a String here, for example "3", which toString and parseInt turn back into
            // 3.
            startShiftsmap.setTag("" + position);
            startShiftsmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    int item = Integer.parseInt(tag);
                    Intent intent = new Intent(context, ShopMapActivity.class);
                    intent.putExtra("latitude", getListData().get(item).getLatitude());
                    intent.putExtra("longitude", getListData().get(item).getLongitude());
                    context.startActivity(intent);
                }
            });

        }
    }

}
