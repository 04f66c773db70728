/*
 * Shows the users who praised a post: name, avatar and a time label per row. Tapping the avatar
 * opens that image in PhotoViewActivity. Tapping go_user_homr opens UserDataShowActivity for that
 * user. Both listeners read the row index from the view tag and fetch the item from getListData()
 * at click time, not from the model bound here.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrPraiseModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

public class PriseUserListAdapter extends SmartRecyclerAdapter<TakingPsHandrPraiseModel> {
    public Context context;

    public PriseUserListAdapter(Context context) {
        super(R.layout.priseuser_list_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, TakingPsHandrPraiseModel model, int position) {
        if (model != null) {
            //姓名
            holder.text(R.id.tv_user_name, model.getUserName());
            //头像
            RadiusImageView userIcon = holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(userIcon);
            // The bound position is stored so the listener can find the row in getListData().
            userIcon.setTag(position);
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int intTag = Integer.parseInt(view.getTag().toString());
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // The avatar URL is passed as "filepath", with "userIcon" set to "0", the same
                    // extras the reply list sends.
                    intent.putExtra("filepath", getListData().get(intTag).getUserImg());
                    intent.putExtra("userIcon", "0");
                    context.startActivity(intent);
                }
            });

            TextView go_user_homr = holder.findViewById(R.id.go_user_homr);
            go_user_homr.setTag(position);
            go_user_homr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //                                            跳转界面
                    int intTag = Integer.parseInt(view.getTag().toString());
                    Intent intent = new Intent(context, UserDataShowActivity.class);
                    // The userId extra is filled from the praise record's getId.
                    intent.putExtra("userId", getListData().get(intTag).getId());
                    intent.putExtra("userImg", getListData().get(intTag).getUserImg());
                    intent.putExtra("userName", getListData().get(intTag).getUserName());
                    context.startActivity(intent);
                }
            });


            // If the creation string contains DateUtil.getNowDate's string, that part becomes
            // "今天". Else, if it contains the string from DateUtil.getTomorrowDate(new Date(), 1),
            // that part becomes "昨天". Otherwise the full time is shown. E.g. "<date> 08:15"
            // matching the first case shows "今天 08:15".
            if (model.getCreateTime().contains(DateUtil.getNowDate(new Date()))) {
                holder.text(R.id.tv_time, model.getCreateTime().replace(DateUtil.getNowDate(new Date()), "今天"));
            } else if (model.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))) {
                holder.text(R.id.tv_time, model.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1), "昨天"));
            } else {
                holder.text(R.id.tv_time, model.getCreateTime());
            }
        }
    }
}
