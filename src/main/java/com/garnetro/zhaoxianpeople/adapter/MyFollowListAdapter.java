/*
 * Binds each followed user's name, avatar and area into a myfollow_list_item row, and turns a tap
 * on the follow label into an unfollow confirmation. The tapped row's position goes into the
 * static PublicTool.delFollowitem before the dialog opens. Only when the user confirms is empty
 * message 0 sent to the handler supplied by the owner, which has to read that static index to know
 * which row was meant. The adapter itself removes nothing and sends no request.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FollowModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MyFollowListAdapter extends SmartRecyclerAdapter<FollowModel> {
    public Context context;
    /**
     * Receives message 0 when an unfollow is confirmed; it is the only way this adapter reports
     * back to its screen.
     */
    public Handler handler;

    public MyFollowListAdapter(Context context, Handler handler) {
        super(R.layout.myfollow_list_item);
        this.context = context;
        this.handler=handler;
    }

    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, FollowModel model, int position) {
        if (model != null) {
            //姓名
            holder.text(R.id.tv_user_name, model.getUserName());
            //头像
            RadiusImageView userIcon = holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(userIcon);
            //关注
            TextView followP = holder.findViewById(R.id.tv_user_follow);

                       // The bound position is kept as the view tag so the click listener can
                       // recover which row was tapped.
                       followP.setTag(position);
                        followP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int tag = Integer.parseInt(view.getTag().toString());
                                // Set before the dialog shows, so the index is in place by the
                                // time message 0 arrives; a tap on another row overwrites it.
                                PublicTool.delFollowitem=tag;
                                showSimpleConfirmDialog(context,"是否要取消关注？");
                            }
                        });

            //地址
            holder.text(R.id.follow_list_address, model.getUserArea());
        }

    }


    /**
     * "否" only closes the dialog. "是" sends message 0 with no arguments, so the row index must
     * come from PublicTool.delFollowitem.
     */
    public void showSimpleConfirmDialog(Context context,String content) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog dialog, @NonNull DialogAction which) {
                        handler.sendEmptyMessage(0);

                    }
                })
                .negativeText("否")
                .show();
    }
}
