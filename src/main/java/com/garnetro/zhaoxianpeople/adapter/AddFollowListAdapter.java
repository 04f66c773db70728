/*
 * Binds each FollowModel to a row with its name, avatar and area, and turns a tap on the follow
 * button into a message for the screen that owns the list. The row position is stored as the
 * button's tag at bind time. On click it is parsed back into the shared static
 * PublicTool.addFollowitem, and then an empty message with what 0 goes to the supplied Handler,
 * which must read that field to know the row.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FollowModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * 添加关注adapter
 */
public class AddFollowListAdapter extends SmartRecyclerAdapter<FollowModel> {

    public Context context;
    public Handler handler;

    public AddFollowListAdapter(Context context, Handler handler) {
        super(R.layout.addfollow_list_item);
        this.context = context;
        this.handler = handler;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final FollowModel list, final int position) {
        if (list != null) {
            holder.text(R.id.tv_user_name, list.getUserName());
            RadiusImageView user = (RadiusImageView) holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(list.getUserImg()).dontAnimate().into(user);
            holder.text(R.id.follow_list_address, list.getUserArea());
            TextView tv_user_follow_delete = (TextView)holder.findViewById(R.id.tv_user_follow);
            // The tag holds the adapter position as an Integer; onClick turns it back through
            // toString and parseInt, so position 3 becomes "3" and then 3.
            tv_user_follow_delete.setTag(position);
            tv_user_follow_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is written before the message is sent because the message itself
                    // carries no row data.
                    PublicTool.addFollowitem =Integer.parseInt(view.getTag().toString());
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }
}
