/*
 * Binds message rows (sender name, avatar, creation time, content) and marks important messages
 * and those at or after a reference time. The reference time comes from setSelectTime and is read
 * on every bind, so it should be set before the list is filled or rebound.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.MssageModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

public class MyMassgeListAdapter extends SmartRecyclerAdapter<MssageModel> {
    public Context context;
    /**
     * Reference time compared with each message's creation time; any exception while comparing is
     * caught and leaves the new-marker as it was.
     */
    public String selectTime;
    public MyMassgeListAdapter(Context context) {
        super(R.layout.mymssage_list_item);
        this.context = context;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }
    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, final MssageModel model, int position) {
        if (model != null) {
            //姓名
            holder.text(R.id.tv_user_name, model.getUserName());
            //头像
            RadiusImageView userIcon = holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(userIcon);
            //时间
            holder.text(R.id.tv_user_follow, model.getCreateTime());
            //内容
            holder.text(R.id.follow_list_address, model.getContent());

            TextView isImOrNo = holder.findViewById(R.id.list_isImportant);
            // Only the exact string "1" shows the important label; every other value hides it, so
            // a recycled row does not keep it.
            if(model.getIsImportant().equals("1")){
                isImOrNo.setVisibility(View.VISIBLE);
            }else{
                isImOrNo.setVisibility(View.GONE);
            }
            //时间差
            try {
                // ":00" adds a seconds field to the stored creation time before it is parsed.
                Date date = DateUtil.getDate(model.getCreateTime() + ":00");
                Date date1=DateUtil.getDate(selectTime);

                long datePoor = DateUtil.getDatePoor(date, date1);
                TextView NewIcon = holder.findViewById(R.id.msgNew);
                // A negative difference hides the marker with INVISIBLE, which keeps its space in
                // the layout; zero or positive shows it. The sign follows DateUtil.getDatePoor's
                // argument order.
                if (datePoor < 0) {
                    NewIcon.setVisibility(View.INVISIBLE);
                } else {
                    NewIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }

    }
}
