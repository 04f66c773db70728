/*
 * Renders a feed of TakingPsHandrModel rows in one item layout that holds two sections: an ad
 * section for rows whose id is null or "0", and a post section for all other rows. Each bind shows
 * exactly one section and fills it. Post rows show an avatar, up to three pictures, a relabelled
 * timestamp, and hot, praise and comment counts. Click listeners find their row by parsing the
 * adapter position stored in the clicked view's tag and indexing getListData(), then start another
 * screen with Intent extras. The praise and comment actions post to the server through OkGo while
 * the shared loading dialog is up. They then copy the returned counts into the same model object
 * and into the row's TextViews, so the list data and the visible row stay in step without a
 * rebind.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.AgentWebActivity;
import com.garnetro.zhaoxianpeople.activity.InfPhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.PriseUserListActivity;
import com.garnetro.zhaoxianpeople.activity.TakingHPSayListActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrModel;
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

/**
 * Every row uses one layout; row data is read back only through getListData() from
 * SmartRecyclerAdapter.
 */
public class TakingPsHandListAdapter extends SmartRecyclerAdapter<TakingPsHandrModel> {

    /**
     * Used for every Glide load and every startActivity call here, and as the OkGo request tag.
     */
    public Context context;
    /**
     * Supplied by the caller; setpnIv and setsayIv show it when a request starts and dismiss it in
     * both onError and onSuccess.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * The layout id goes to the base class, which inflates it for each holder.
     */
    public TakingPsHandListAdapter(Context context, MiniLoadingDialog mMiniLoadingDialog) {
        super(R.layout.takingpshand_list_item);
        this.context = context;
        this.mMiniLoadingDialog = mMiniLoadingDialog;
    }

    /**
     * Each bind has to set the visibility of both sections and reset the picture slots, because
     * holders are recycled and still carry the previous row's state.
     */
    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TakingPsHandrModel model, int position) {
        // A null model leaves the recycled views as they were.
        if (model != null) {
            LinearLayout th_la = holder.findViewById(R.id.th_la);
            LinearLayout gg_la = holder.findViewById(R.id.gg_la);
            // A null or "0" id selects the ad section; the post section is hidden, so only one of
            // the two shows.
            if (model.getId() == null || model.getId().equals("0")){
                th_la.setVisibility(View.GONE);
                gg_la.setVisibility(View.VISIBLE);
                //广告
                //广告图片
                RadiusImageView guanggao_pic = holder.findViewById(R.id.guanggao_pic);
                // For an ad, pics holds a single image URL, which is loaded only when it is
                // non-empty.
                if (model.getPics() != null && !"".equals(model.getPics())) {
                    GlideApp.with(context)
                            .load(model.getPics())
                            .dontAnimate()
                            .into(guanggao_pic);
                }
                //用户名称
                TextView gg_user_name = holder.findViewById(R.id.gg_user_name);
                gg_user_name.setText(model.getUserName());
                // The position is stored as a tag and read back at click time: tag 5 becomes "5"
                // through toString, then 5 through parseInt, then getListData().get(5) gives the
                // row.
                gg_user_name.setTag(position);
                gg_user_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, UserDataShowActivity.class);
                        intent.putExtra("userId",getListData().get(item).getUserId());
                        intent.putExtra("userImg",getListData().get(item).getUserImg());
                        intent.putExtra("userName",getListData().get(item).getUserName());
                        context.startActivity(intent);
                    }
                });
                // A tap anywhere on the ad section opens the web screen on the row's netUrl with
                // an empty title.
                gg_la.setTag(position);
                gg_la.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, AgentWebActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", getListData().get(item).getNetUrl());
                        context.startActivity(intent);
                    }
                });
                //时间
                Date date = new Date();
                // Timestamp relabelling: if createTime contains the string returned by
                // DateUtil.getNowDate, that part is replaced by 今天. Otherwise, if it contains the
                // result of getTomorrowDate(date, 1), that part is replaced by 昨天. Otherwise
                // createTime is shown unchanged. For example, if getNowDate returns "X", then "X
                // 10:30" is shown as "今天 10:30".
                String now = DateUtil.getNowDate(date);
                // contains is a substring test, so the date part may sit anywhere in createTime,
                // which is read with no null check.
                if (model.getCreateTime().contains(now)) {
                    holder.text(R.id.gg_list_time, model.getCreateTime().replace(now, "今天"));
                } else {
                    // Computed only when the first check fails.
                    String tomorrowDate = DateUtil.getTomorrowDate(date, 1);
                    if (model.getCreateTime().contains(tomorrowDate)) {
                        holder.text(R.id.gg_list_time, model.getCreateTime().replace(tomorrowDate, "昨天"));
                    } else {
                        holder.text(R.id.gg_list_time, model.getCreateTime());
                    }
                }
                //内容
                holder.text(R.id.gg_list_content,model.getContent());
            }else{
                // Post branch: the ad section is hidden and the post section is shown.
                th_la.setVisibility(View.VISIBLE);
                gg_la.setVisibility(View.GONE);
                //头像
                RadiusImageView iv_avatar = holder.findViewById(R.id.iv_avatar);
                // An empty or null avatar URL skips the load.
                if (model.getUserImg() != null && !"".equals(model.getUserImg())) {
                    GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(iv_avatar);
                }

                //头像放大功能
                iv_avatar.setTag(position);
                // A tap on the avatar opens PhotoViewActivity with the avatar URL and userIcon
                // "0".
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("filepath", getListData().get(item).getUserImg());
                        intent.putExtra("userIcon", "0");
                        context.startActivity(intent);
                    }
                });
                //图片列表
                ImageView promotion_list_img0 = holder.findViewById(R.id.promotion_list_img0);
                ImageView promotion_list_img1 = holder.findViewById(R.id.promotion_list_img1);
                ImageView promotion_list_img2 = holder.findViewById(R.id.promotion_list_img2);
                // The container is hidden and setnullPicListView blanks and hides all three slots
                // before the check below, so a row without pictures never shows a recycled row's
                // images.
                LinearLayout promotion_list_imageview = holder.findViewById(R.id.promotion_list_imageview);
                //先将隐藏ImageView还原
                promotion_list_imageview.setVisibility(View.GONE);
                //先置空
                setnullPicListView(promotion_list_img0, promotion_list_img1, promotion_list_img2);
                if (model.getPics() != null && !"".equals(model.getPics())) {
                    // pics is a comma-separated list. For "a,b,c,d", split gives 4 entries and
                    // only the first three are shown, but the full string is passed on for the
                    // viewer.
                    promotion_list_imageview.setVisibility(View.VISIBLE);
                    //设置显示图片
                    setPicListView(model.getPics().split(","), promotion_list_img0, promotion_list_img1, promotion_list_img2, model.getPics());
                }
                //用户名称
                TextView tv_user_name = holder.findViewById(R.id.tv_user_name);
                // Same profile-opening handler as the ad branch, keyed on the row's userId,
                // userImg and userName.
                tv_user_name.setText(model.getUserName());
                tv_user_name.setTag(position);
                tv_user_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, UserDataShowActivity.class);
                        intent.putExtra("userId",getListData().get(item).getUserId());
                        intent.putExtra("userImg",getListData().get(item).getUserImg());
                        intent.putExtra("userName",getListData().get(item).getUserName());
                        context.startActivity(intent);
                    }
                });
                //内容
                holder.text(R.id.promotion_list_content, model.getContent());
                //时间
                Date date = new Date();
                String now = DateUtil.getNowDate(date);
                if (model.getCreateTime().contains(now)) {
                    holder.text(R.id.promotion_list_time, model.getCreateTime().replace(now, "今天"));
                } else {
                    String tomorrowDate = DateUtil.getTomorrowDate(date, 1);
                    if (model.getCreateTime().contains(tomorrowDate)) {
                        holder.text(R.id.promotion_list_time, model.getCreateTime().replace(tomorrowDate, "昨天"));
                    } else {
                        holder.text(R.id.promotion_list_time, model.getCreateTime());
                    }
                }
                //热数
                TextView hotnum_tv = holder.findViewById(R.id.hotnum_tv);
                // Counts are shown by string concatenation with fixed suffixes; setpnIv and
                // setsayIv rewrite these same views with the same suffixes after a server update.
                hotnum_tv.setText(model.getHotNum()+"℃");
                //点赞数
                TextView pn_tv = holder.findViewById(R.id.pn_tv);
                pn_tv.setText(model.getPraiseNum()+"人觉得很赞");
                //评论回复数
                TextView say_tv = holder.findViewById(R.id.say_tv);
                say_tv.setText(model.getSayNum()+"条评论回复");
                // An ispn of exactly "0" shows the tpshand_go_pn icon; any other value, null
                // included, shows tpshand_look_pn.
                ImageView pn_iv = holder.findViewById(R.id.pn_iv);
                // 点赞
                if (model.getIspn()!=null && model.getIspn().equals("0")) {
                    //没点赞
                    GlideApp.with(context).load(R.mipmap.tpshand_go_pn).dontAnimate().into(pn_iv);
                }else{
                    //已点赞
                    GlideApp.with(context).load(R.mipmap.tpshand_look_pn).dontAnimate().into(pn_iv);
                }
                // The listener captures this bind's pn_iv, hotnum_tv and pn_tv and hands them to
                // setpnIv with the row's model, which updates both in place.
                pn_iv.setTag(position);
                pn_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        setpnIv(getListData().get(item), pn_iv, hotnum_tv, pn_tv);
                    }
                });
                //评论/回复
                ImageView say_iv = holder.findViewById(R.id.say_iv);
                // Opens the comment input dialog; the text it submits is sent by setsayIv, which
                // refreshes hotnum_tv and say_tv.
                say_iv.setTag(position);
                say_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        showInputUNDialog(getListData().get(item), hotnum_tv, say_tv);
                    }
                });
                // 跳转到点赞的人列表
                LinearLayout pn_la = holder.findViewById(R.id.pn_la);
                // The praise-list screen receives the post id under the "id" extra.
                pn_la.setTag(position);
                pn_la.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, PriseUserListActivity.class);
                        intent.putExtra("id",getListData().get(item).getId());
                        context.startActivity(intent);
                    }
                });
                // 跳转到评论回复列表
                LinearLayout say_la = holder.findViewById(R.id.say_la);
                // The comment-list screen receives the post id under the "id" extra.
                say_la.setTag(position);
                say_la.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        int item = Integer.parseInt(tag);
                        Intent intent = new Intent(context, TakingHPSayListActivity.class);
                        intent.putExtra("id",getListData().get(item).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * 设置图片List列表的图片
     * @param fileRealName
     * @param promotion_list_img0
     * @param promotion_list_img1
     * @param promotion_list_img2
     */
    private void setPicListView(String[] fileRealName, ImageView promotion_list_img0, ImageView promotion_list_img1, ImageView promotion_list_img2, String allPics){
        // The loop and switch act as three separate checks: slot i is filled only when the array
        // has more than i entries. With 2 URLs, slots 0 and 1 become visible and slot 2 stays GONE
        // from the earlier reset. This method only ever reveals slots, so setnullPicListView must
        // run first.
        for (int i = 0; i < 3; i++) {
            switch (i){
                case 0:
                    if (fileRealName.length>0) {
                        // Each slot loads with a cross-fade and a fit-center transform.
                        GlideApp.with(context)
                                .load(fileRealName[0])
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(promotion_list_img0);
                        promotion_list_img0.setVisibility(View.VISIBLE);
                        // The tag holds the whole comma-separated string, not the single URL, so
                        // the viewer receives every picture of the post.
                        promotion_list_img0.setTag(allPics);
                        promotion_list_img0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
                                // The "item" extra carries the index of the tapped slot, here 0.
                                intent.putExtra("item", 0);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 1:
                    if (fileRealName.length>1) {
                        GlideApp.with(context)
                                .load(fileRealName[1])
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(promotion_list_img1);
                        promotion_list_img1.setVisibility(View.VISIBLE);
                        promotion_list_img1.setTag(allPics);
                        promotion_list_img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
                                // Slot index 1 in the "item" extra.
                                intent.putExtra("item", 1);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 2:
                    if (fileRealName.length>2) {
                        GlideApp.with(context)
                                .load(fileRealName[2])
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(promotion_list_img2);
                        promotion_list_img2.setVisibility(View.VISIBLE);
                        promotion_list_img2.setTag(allPics);
                        promotion_list_img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
                                // Slot index 2 in the "item" extra.
                                intent.putExtra("item", 2);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
            }
        }

    }

    /**
     * getView中置空图片List列表的图片
     * @param promotion_list_img0
     * @param promotion_list_img1
     * @param promotion_list_img2
     */
    private void setnullPicListView(ImageView promotion_list_img0, ImageView promotion_list_img1, ImageView promotion_list_img2){
        // Clearing the tags drops the previous row's picture string from the views.
        promotion_list_img0.setTag(null);
        promotion_list_img1.setTag(null);
        promotion_list_img2.setTag(null);
        // Starting a new Glide request into each view replaces any request still pending for that
        // view from an earlier bind, so a late image cannot land in this row.
        GlideApp.with(context)
                .load("")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.fitCenterTransform())
                .into(promotion_list_img0);
        GlideApp.with(context)
                .load("")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.fitCenterTransform())
                .into(promotion_list_img1);
        GlideApp.with(context)
                .load("")
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.fitCenterTransform())
                .into(promotion_list_img2);
        // All three slots start hidden so that setPicListView can reveal only the ones it fills.
        promotion_list_img0.setVisibility(View.GONE);
        promotion_list_img1.setVisibility(View.GONE);
        promotion_list_img2.setVisibility(View.GONE);
    }

// 点击点赞图标
    private void setpnIv(TakingPsHandrModel takingPsHandrModel, ImageView pn_iv, TextView hotnum_tv, TextView pn_tv) {
        // Sends the post id, its author's userId as goPUId, and the signed-in user's id and avatar
        // from PublicTool.user. The method does not decide the new state itself; it takes ispn,
        // hotNum and praiseNum from the server's reply.
        mMiniLoadingDialog.show();
        // Tagging with the context groups this request with others from the same context for
        // OkGo's cancel-by-tag.
        PostRequest postRequest = OkGo.post(PublicTool.ip+ "/takingpshand/insertTHandSPrise").tag(context);
        postRequest.params("id",takingPsHandrModel.getId());
        postRequest.params("goPUId",takingPsHandrModel.getUserId());
        postRequest.params("userId",PublicTool.user.getId());
        postRequest.params("userImg",PublicTool.user.getUserImg());
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // On failure only the dialog closes; the model and the views keep their old
                // values.
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // that case is caught below.
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        Gson gson = new Gson();
                        // The "data" field is parsed as a full model, but only three of its fields
                        // are copied into the list's model.
                        TakingPsHandrModel takingPsHandrModel1 = gson.fromJson(jsonObject.getString("data"), new TypeToken<TakingPsHandrModel>() {}.getType());
                        takingPsHandrModel.setIspn(takingPsHandrModel1.getIspn());
                        takingPsHandrModel.setHotNum(takingPsHandrModel1.getHotNum());
                        takingPsHandrModel.setPraiseNum(takingPsHandrModel1.getPraiseNum());
                        // Same icon mapping as in onBindViewHolder, applied to the value the
                        // server returned.
                        if (takingPsHandrModel.getIspn().equals("0")) {
                            GlideApp.with(context).load(R.mipmap.tpshand_go_pn).dontAnimate().into(pn_iv);
                        }else{
                            GlideApp.with(context).load(R.mipmap.tpshand_look_pn).dontAnimate().into(pn_iv);
                        }
                        hotnum_tv.setText(takingPsHandrModel.getHotNum()+"℃");
                        pn_tv.setText(takingPsHandrModel.getPraiseNum()+"人觉得很赞");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so a false success flag or a JSONException still closes
                // the dialog.
                mMiniLoadingDialog.dismiss();
            }
        });
    }
// 点击评论/回复按钮，弹出来评论/回复的框框
    private void showInputUNDialog(TakingPsHandrModel takingPsHandrModel, TextView hotnum_tv, TextView say_tv) {
        // The InputCallback is empty; the text is read from the edit text only when the positive
        // button is pressed. Empty input is disallowed, a 1–100 length range is set, and
        // cancelable(false) stops back or outside taps from closing the dialog.
        new MaterialDialog.Builder(context)
                .title("评论/回复")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .input("写出自己的看法吧...", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence inputs) {
                    }
                }).inputRange(1, 100)
                .positiveText("提交")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // Reads the text when the button is clicked and passes it on unchanged.
                        setsayIv(takingPsHandrModel, hotnum_tv, say_tv, dialog.getInputEditText().getText().toString());
                    }
                })
                .cancelable(false)
                .show();
    }

    // 提交评论/回复
    private void setsayIv(TakingPsHandrModel takingPsHandrModel, TextView hotnum_tv, TextView say_tv, String content) {
        // Posts the post id as takinghandId, the signed-in user's id and avatar, the post author's
        // userId as goSayuId, and the entered text.
        mMiniLoadingDialog.show();
        PostRequest postRequest = OkGo.post(PublicTool.ip+ "/takingpshand/insertTHandSay").tag(context);
        postRequest.params("takinghandId",takingPsHandrModel.getId());
        postRequest.params("userId",PublicTool.user.getId());
        postRequest.params("goSayuId",takingPsHandrModel.getUserId());
        postRequest.params("content",content);
        postRequest.params("userImg",PublicTool.user.getUserImg());
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // On failure only the dialog closes; nothing else changes.
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        Gson gson = new Gson();
                        TakingPsHandrModel takingPsHandrModel1 = gson.fromJson(jsonObject.getString("data"), new TypeToken<TakingPsHandrModel>() {}.getType());
                        // Only hotNum and sayNum are copied back; ispn and praiseNum on the model
                        // stay as they were.
                        takingPsHandrModel.setHotNum(takingPsHandrModel1.getHotNum());
                        takingPsHandrModel.setSayNum(takingPsHandrModel1.getSayNum());
                        hotnum_tv.setText(takingPsHandrModel.getHotNum()+"℃");
                        say_tv.setText(takingPsHandrModel.getSayNum()+"条评论回复");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a false flag or a JSONException, so the dialog never
                // stays open on these paths.
                mMiniLoadingDialog.dismiss();
            }
        });
    }
}
