/*
 * Shows feedback entries with the author's avatar, name, content and creation time. The avatar is
 * loaded through Glide from its URL when present, else the placeholder is shown. Name, content and
 * time are always set from the model.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FeedbackModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * 投诉建议列表adapter
 */
public class FeedbackListAdapter extends SmartRecyclerAdapter<FeedbackModel> {

    public Context context;

    public FeedbackListAdapter(Context context) {
        super(R.layout.feedback_list_item);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, FeedbackModel list, final int position) {
        if (list != null) {
            RadiusImageView user = (RadiusImageView) holder.findViewById(R.id.iv_avatar);
            // Both null and an empty string show the layout's placeholder instead, so a recycled
            // row does not keep another entry's avatar.
            if(list.getUserImg()!=null&&!"".equals(list.getUserImg())) {
                GlideApp.with(context).load(list.getUserImg()).dontAnimate().into(user);
            } else {
                GlideApp.with(context).load(R.mipmap.holder).dontAnimate().into(user);
            }

            holder.text(R.id.tv_user_name,list.getUserName());
            holder.text(R.id.promotion_list_content,list.getContent());
            holder.text(R.id.promotion_list_time,list.getCreateTime());
        }
    }
}
