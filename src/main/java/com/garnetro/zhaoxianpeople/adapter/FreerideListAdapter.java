/*
 * Binds ride-share posts to rows showing driver name, avatar, driving age, departure time, plate,
 * car type, start and end stops, and route text. A tap on the phone area looks up the row by its
 * bound position in the adapter's own list data. That post's phone number is then passed to
 * PublicTool.callPhone.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FreerideMsgModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

/**
 * 顺风车列表
 */
public class FreerideListAdapter extends SmartRecyclerAdapter<FreerideMsgModel> {

    public Context context;

    public FreerideListAdapter(Context context) {
        super(R.layout.freeride_list_item);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final FreerideMsgModel list, final int position) {
        if (list != null) {
            holder.text(R.id.tv_user_name, list.getUserName());
            RadiusImageView user = (RadiusImageView) holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(list.getUserImg()).dontAnimate().into(user);
            holder.text(R.id.drivingAge, list.getDrivingAge());

            // goDate is compared as a string with DateUtil.getNowDate for the current date; a
            // match is labeled 今天, and every other date is labeled 明天, since the label has only
            // these two cases.
            if (list.getGoDate().equals(DateUtil.getNowDate(new Date()))){
                holder.text(R.id.gotime, "出发时间   "+"今天"+" "+list.getGoTime());
            }else {
                holder.text(R.id.gotime, "出发时间   "+"明天"+" "+list.getGoTime());
            }
            holder.text(R.id.carCode, "车牌   "+list.getCarCode());
            holder.text(R.id.carType, "车型   "+list.getCarType());
            holder.text(R.id.startShifts, list.getStartSiteName());
            holder.text(R.id.endShifts, list.getEndSiteName());
            holder.text(R.id.line, list.getAfterShifts());

            LinearLayout freeride_phone = (LinearLayout)holder.findViewById(R.id.freeride_phone);
            freeride_phone.setTag(position);
            freeride_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position set at bind time, e.g. 4, and
                    // getListData().get(4) then fetches that post's phone number.
                    int id = Integer.parseInt(view.getTag().toString());
                    PublicTool.callPhone(context, getListData().get(id).getUserPhone());
                }
            });
        }
    }


}
