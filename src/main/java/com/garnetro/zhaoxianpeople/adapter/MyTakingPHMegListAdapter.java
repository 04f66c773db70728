/*
 * Lists messages others left for the current user on posts: avatar, first post picture, name,
 * content and a relative time. Taps on the avatar, thumbnail and name open a photo viewer, the
 * post's list screen or the sender's profile. Each listener resolves its row through the position
 * stored in the view tag and getListData(). A reply goes from the gosay button through an input
 * dialog to a POST request. The shared loading dialog is shown for the request and dismissed on
 * success or error, and a confirmed reply reaches the owner as empty message 0 on the handler.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandListActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrSayModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTakingPHMegListAdapter extends SmartRecyclerAdapter<TakingPsHandrSayModel> {

    public Context context;
    /**
     * Receives message 0 after the server reports a successful reply; the screen decides what to
     * refresh.
     */
    Handler handler;
    /**
     * Created by the owning screen; this adapter only shows it when a reply is sent and dismisses
     * it when the response arrives.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    public MyTakingPHMegListAdapter(Context context, MiniLoadingDialog mMiniLoadingDialog, Handler handler) {
        super(R.layout.mytakingpshmeg_list_item);
        this.context = context;
        this.mMiniLoadingDialog = mMiniLoadingDialog;
        this.handler = handler;
    }


    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, final TakingPsHandrSayModel model, int position) {
        if (model != null) {

            //头像
            RadiusImageView userIcon = holder.findViewById(R.id.iv_avatar);
            // Shows the placeholder picture when the avatar URL is null or empty, so a recycled
            // view does not keep the previous row's image.
            if (model.getUserImg() != null && !"".equals(model.getUserImg())) {
                GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(userIcon);
            } else {
                GlideApp.with(context).load(R.mipmap.holder).dontAnimate().into(userIcon);
            }
            // Tag holds the bound position; on click the item at that index is looked up in
            // getListData().
            userIcon.setTag(position);
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int intTag = Integer.parseInt(view.getTag().toString());
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("filepath", getListData().get(intTag).getUserImg());
                    intent.putExtra("userIcon", "0");
                    context.startActivity(intent);
                }
            });

            //缩略图
            RadiusImageView thPs = holder.findViewById(R.id.thPs);
            // Pics holds comma-separated URLs, and only the first is shown, e.g. "a.jpg,b.jpg"
            // loads a.jpg.
            if (model.getPics() != null && !"".equals(model.getPics())) {
                String[] split = model.getPics().split(",");
                // Needed for strings made only of commas, such as ",", which split into an empty
                // array; then no load is issued.
                if (split.length > 0) {
                    GlideApp.with(context).load(split[0]).dontAnimate().into(thPs);
                }
            } else {
                GlideApp.with(context).load(R.mipmap.holder).dontAnimate().into(thPs);
            }

            thPs.setTag(position);
            thPs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int intTag = Integer.parseInt(view.getTag().toString());
                    // Without a post id the tap does nothing. Otherwise TakingPsHandListActivity
                    // gets type "3" and the post id.
                    if (getListData().get(intTag).getTakinghandId() != null) {

                        Intent intent = new Intent(context, TakingPsHandListActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("id", getListData().get(intTag).getTakinghandId());
                        context.startActivity(intent);
                    }
                }
            });

            //姓名
            TextView tv_user_name = holder.findViewById(R.id.tv_user_name);
            tv_user_name.setText(model.getUserName());

            tv_user_name.setTag(position);
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //                                            跳转界面
                    int intTag = Integer.parseInt(view.getTag().toString());
                    Intent intent = new Intent(context, UserDataShowActivity.class);
                    // The profile screen gets the message author's userId, avatar and name.
                    intent.putExtra("userId", getListData().get(intTag).getUserId());
                    intent.putExtra("userImg", getListData().get(intTag).getUserImg());
                    intent.putExtra("userName", getListData().get(intTag).getUserName());
                    context.startActivity(intent);
                }
            });

            //内容
            TextView tv_user_content = holder.findViewById(R.id.promotion_list_content);
            // The text is prefixed with "对我说了：" ("said to me:").
            tv_user_content.setText("对我说了："+model.getContent());

            //时间
            if (model.getCreateTime().contains(DateUtil.getNowDate(new Date()))) {
                // Reached when the creation string contains DateUtil.getNowDate's string for now.
                // Only that part is replaced with "今天", so the clock part stays, e.g. "<date>
                // 10:30" becomes "今天 10:30".
                holder.text(R.id.promotion_list_time, model.getCreateTime().replace(DateUtil.getNowDate(new Date()), "今天"));
            } else if (model.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))) {
                // Same substitution with "昨天", using the string from DateUtil.getTomorrowDate(new
                // Date(), 1).
                holder.text(R.id.promotion_list_time, model.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1), "昨天"));
            } else {
                // Neither string matches, so the full stored time is shown.
                holder.text(R.id.promotion_list_time, model.getCreateTime());
            }

            //回复
            TextView gosay = holder.findViewById(R.id.gosay);
            gosay.setTag(position);
            gosay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int intTag = Integer.parseInt(view.getTag().toString());
                    // The dialog receives the tapped list item, so the reply is aimed at that
                    // message.
                    showInputUNDialog(getListData().get(intTag));
                }
            });


        }

    }


    /**
     * 回复
     */
    private void showInputUNDialog(final TakingPsHandrSayModel model) {
        // The input must be 1 to 100 characters. The live input callback ignores the text, which
        // is read only when "提交" is pressed. With cancelable(false) the dialog closes only through
        // its buttons.
        new MaterialDialog.Builder(context)
                .title("评论/回复")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input("写出自己的看法吧...", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // 不做操作
                    }
                })
                .inputRange(1, 100)
                .positiveText("提交")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog dialog, @NonNull DialogAction which) {
                        // The EditText is read at submit time and its text is passed on unchanged.
                        setsayIv(model, dialog.getInputEditText().getText().toString());

                    }
                }).cancelable(false)
                .show();
    }

    /**
     * 回复方法
     */
    private void setsayIv(TakingPsHandrSayModel model, String input) {
        // Shown before the request; both callbacks below dismiss it.
        mMiniLoadingDialog.show();
        // Tagged with the context, so OkGo can cancel the request by that tag.
        PostRequest<String> post1 = OkGo.<String>post(PublicTool.ip + "/takingpshand/insertTHandSaySay").tag(context);
        post1.params("takinghandId", model.getTakinghandId());
        // userId and userImg come from the logged-in user in PublicTool.user; goSayuId is the
        // author being replied to.
        post1.params("userId", PublicTool.user.getId());
        post1.params("goSayuId", model.getUserId());
        // If the message already has a parent id (non-null, non-empty pId), the reply joins that
        // thread; otherwise the message's own id becomes the parent. E.g. a message with id 7 and
        // empty pId sends pId=7.
        if (model.getpId() != null && !model.getpId().equals("")) {
            post1.params("pId", model.getpId());
        } else {
            post1.params("pId", model.getId());
        }
        post1.params("content", input);
        post1.params("userImg", PublicTool.user.getUserImg());

        post1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A false success sends nothing. A body that is not JSON or lacks "success"
                    // raises JSONException, which is printed. In every case the dialog is
                    // dismissed below.
                    if (jsonObject.getBoolean("success")) {

                            handler.sendEmptyMessage(0);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                // On a request error the dialog is only dismissed; no message goes to the handler.
                mMiniLoadingDialog.dismiss();
            }
        });
    }

}
