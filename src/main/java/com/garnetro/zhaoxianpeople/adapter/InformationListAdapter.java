/*
 * Binds information posts to the rows of a refreshable list, turning each InformationModel into
 * avatar, name, text, up to three pictures, map address, detailed address, posting time, and
 * either owner buttons or contact controls. onBindViewHolder does all the binding: an item with no
 * id becomes a skeleton row through the shared Broccoli instance, and a real item clears those
 * skeletons and fills the views. Click handlers keep the row position in the view's tag and look
 * the item up in getListData() when clicked. Delete and top clicks store the position in static
 * PublicTool fields, then showSimpleConfirmDialog posts message 0 or 1 to the caller's handler, so
 * the receiver can learn the position only from those fields.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.InfPhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.garnetro.zhaoxianpeople.model.InformationModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

import me.samlss.broccoli.Broccoli;

/**
 * 启用刷新组件
 */
public class InformationListAdapter extends SmartRecyclerAdapter<InformationModel> {

    /**
     * Used for Glide requests, starting activities and building dialogs, and kept alive by every
     * row's click listeners.
     */
    public Context context;
    /**
     * Selects the row mode: any value other than the empty string shows the delete and top buttons
     * and hides the shop label, while the empty string shows the shop label, phone row and
     * promotion button. A null value fails at the equals call in onBindViewHolder.
     */
    public String userId;
    /**
     * Receives what=0 after a confirmed delete and what=1 after a confirmed top; nothing else in
     * this adapter posts to it.
     */
    public Handler handler;
    /**
     * One placeholder instance is shared by every row. Each skeleton bind adds more views to it
     * before show is called; the first real bind removes them all.
     */
    Broccoli broccoli = new Broccoli();

    /**
     * When true, avatar and name clicks open the poster's profile page; when false, the avatar
     * opens the picture full screen and the name click does nothing.
     */
    public boolean isUserData;

    public InformationListAdapter(Context context, String userId, Handler handler, boolean isUserData) {
        // Every row inflates this layout, and every view id looked up in onBindViewHolder must
        // exist in it.
        super(R.layout.promotion_list_item);
        this.context = context;
        this.userId = userId;
        this.handler = handler;
        this.isUserData = isUserData;
    }

    /**
     * Recycled rows keep whatever the last bind set, so most optional sections below are set to
     * VISIBLE or GONE on every bind rather than only when shown.
     */
    @Override
    protected void onBindViewHolder(SmartViewHolder rvHolder,final InformationModel p, final int position) {
        // A null item, or one without an id, counts as a loading slot: its views are registered as
        // placeholders and the method returns before any data or listener is bound.
        if(p == null || p.getId() == null){
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.iv_avatar));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.promotion_list_content));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.tv_user_isshop));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.promotion_list_phone));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.promotion_list_detailedaddress));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.promotion_list_address));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.tv_user_name));
            PublicTool.textBroccoli3(broccoli , rvHolder.findViewById(R.id.promotion_list_time));
            broccoli.show();
            return;
        }
        // A real item takes the skeletons off the rows again.
        broccoli.removeAllPlaceholders();
        RadiusImageView iv_avatar = (RadiusImageView)rvHolder.findViewById(R.id.iv_avatar);
        // With no avatar URL the placeholder picture is shown, not a recycled row's avatar.
        if(p.getUserImg() != null && !"".equals(p.getUserImg())){
            GlideApp.with(context).load(p.getUserImg()).dontAnimate().into(iv_avatar);
        }else{
            GlideApp.with(context).load(R.mipmap.holder).dontAnimate().into(iv_avatar);
        }
        // The position goes into the tag instead of being captured, so the listener reads the
        // index at click time and looks the item up in the adapter's current list.
        iv_avatar.setTag(position);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从view里面获取数据要用view.getTag
                int index = Integer.parseInt(view.getTag().toString());
                if(isUserData){
                    Intent intent = new Intent(context, UserDataShowActivity.class);
                    intent.putExtra("userId",getListData().get(index).getUserId());
                    intent.putExtra("userImg",getListData().get(index).getUserImg());
                    intent.putExtra("userName",getListData().get(index).getUserName());
                    context.startActivity(intent);
                }else{
                    // Only the avatar path is passed here, together with userIcon "0".
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("filepath", getListData().get(index).getUserImg());
                    intent.putExtra("userIcon","0");
                    context.startActivity(intent);
                }
            }
        });
        ImageView img0 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img0);
        ImageView img1 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img1);
        ImageView img2 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img2);
        LinearLayout promotion_list_imageview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_imageview);
        // The picture strip is hidden and all three slots are reset first, so a recycled row that
        // showed another post's pictures shows none when this post has no pics.
        promotion_list_imageview.setVisibility(View.GONE);
        setnullPicListView(img0,img1,img2);
        if (p.getPics() != null && !"".equals(p.getPics())) {
            promotion_list_imageview.setVisibility(View.VISIBLE);
            // Example: pics "a.jpg,b.jpg" splits into two URLs, so img0 and img1 are filled and
            // img2 stays hidden from the reset. The whole string is passed on for the full-screen
            // viewer.
            setPicListView(p.getPics().split(","),img0,img1,img2,p.getPics());
        }
        TextView tv_user_name = (TextView) rvHolder.findViewById(R.id.tv_user_name);
        tv_user_name.setText(p.getUserName());
        tv_user_name.setTag(position);
        tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = Integer.parseInt(view.getTag().toString());
                // Only profile mode reacts; in the other mode this listener does nothing.
                if(isUserData){
                    Intent intent = new Intent(context, UserDataShowActivity.class);
                    intent.putExtra("userId",getListData().get(index).getUserId());
                    intent.putExtra("userImg",getListData().get(index).getUserImg());
                    intent.putExtra("userName",getListData().get(index).getUserName());
                    context.startActivity(intent);
                }
            }
        });
        rvHolder.text(R.id.promotion_list_content,p.getContent());

        LinearLayout promotion_list_addressview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_addressview);
        // The map row appears only for a non-empty map message; a click passes that item's
        // latitude and longitude to the map screen.
        if(p.getMapMsg() != null && !"".equals(p.getMapMsg())){
            promotion_list_addressview.setVisibility(View.VISIBLE);
            rvHolder.text(R.id.promotion_list_address,p.getMapMsg());
            promotion_list_addressview.setTag(position);
            promotion_list_addressview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString());
                    Intent intent = new Intent(context, ShopMapActivity.class);
                    intent.putExtra("latitude",getListData().get(index).getLatitude());
                    intent.putExtra("longitude",getListData().get(index).getLongitude());
                    context.startActivity(intent);
                }
            });
        }else{
            promotion_list_addressview.setVisibility(View.GONE);
        }

        // A real item needs a non-null createTime, since it is read without a check. If it
        // contains the string DateUtil.getNowDate gives for now, that part is replaced with 今天.
        // Failing that, a match with DateUtil.getTomorrowDate(now, 1) is replaced with 昨天.
        // Otherwise the raw time is shown. Example: if getNowDate returns D and createTime is D
        // plus a clock time, the row shows 今天 followed by that clock time.
        if(p.getCreateTime().contains(DateUtil.getNowDate(new Date()))){
            rvHolder.text(R.id.promotion_list_time, p.getCreateTime().replace(DateUtil.getNowDate(new Date()),"今天"));
        }else if(p.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))){
            rvHolder.text(R.id.promotion_list_time, p.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1),"昨天"));
        }else {
            rvHolder.text(R.id.promotion_list_time, p.getCreateTime());
        }
        // Owner mode: the rows are the caller's own posts, so management buttons replace the
        // poster's shop label.
        if(!userId.equals("")){
            TextView tv_isShop = (TextView)rvHolder.findViewById(R.id.tv_user_isshop);
            tv_isShop.setVisibility(View.GONE);
            TextView promotion_list_del = (TextView) rvHolder.findViewById(R.id.promotion_list_del);
            promotion_list_del.setVisibility(View.VISIBLE);
            promotion_list_del.setTag(position);
            //当点击后回调的方法
            promotion_list_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //从view里面获取数据要用view.getTag
                    PublicTool.delInformationitem = Integer.parseInt(view.getTag().toString());
                    showSimpleConfirmDialog(context, "是否要删除这条信息？",0);
                }
            });
            TextView promotion_list_top = (TextView) rvHolder.findViewById(R.id.promotion_list_top);
            promotion_list_top.setVisibility(View.VISIBLE);
            promotion_list_top.setTag(position);
            //当点击后回调的方法
            promotion_list_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //从view里面获取数据要用view.getTag
                    PublicTool.topInformationitem = Integer.parseInt(view.getTag().toString());
                    showSimpleConfirmDialog(context, "置顶需要10个积分奥(生效时间为3天),是否置顶？",1);
                }
            });
        }else{
            //显示店铺身份
            if(p.getIsShop() == 0){
                rvHolder.text(R.id.tv_user_isshop,"个人");
            }else if(p.getIsShop() == 1){
                rvHolder.text(R.id.tv_user_isshop,"门市");
            }else if(p.getIsShop() == 2){
                rvHolder.text(R.id.tv_user_isshop,"公司");
            }else if(p.getIsShop() == 3){
                rvHolder.text(R.id.tv_user_isshop,"地摊");
            }

            //打电话
            LinearLayout ll_call = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_phone);
            ll_call.setVisibility(View.VISIBLE);
            ll_call.setTag(position);
            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString());
                    // The number is read from the item at click time and handed to
                    // PublicTool.callPhone.
                    PublicTool.callPhone(context,getListData().get(index).getPhone());
                }
            });
             //推广按钮
            LinearLayout ll_extension = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_extension);
            // The value is null-checked before equals, and only the exact string "1" shows the
            // promotion button, whose click opens a fixed tip dialog.
            if(p.getIsExtension() != null && p.getIsExtension().equals("1")){
                ll_extension.setVisibility(View.VISIBLE);
                ll_extension.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PublicTool.showSimpleTipDialog(context,"如果您也想推广？\n关注公众号\n微信搜索 “示例公众号”联系客服");
                    }
                });
            }else{
                ll_extension.setVisibility(View.GONE);
            }
        }
        LinearLayout ll_istop = (LinearLayout)rvHolder.findViewById(R.id.istop);
        // The top badge shows whenever updateTime is non-empty; the value itself is never
        // displayed.
        if(p.getUpdateTime() != null && !p.getUpdateTime().equals("")){
            ll_istop.setVisibility(View.VISIBLE);
        }else{
            ll_istop.setVisibility(View.GONE);
        }

        LinearLayout promotion_list_detailedaddressview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_detailedaddressview);
        if(p.getDetailedAddress() != null && !"".equals(p.getDetailedAddress())){
            promotion_list_detailedaddressview.setVisibility(View.VISIBLE);
            rvHolder.text(R.id.promotion_list_detailedaddress,p.getDetailedAddress());
        }else{
            promotion_list_detailedaddressview.setVisibility(View.GONE);
        }
    }

    /**
     * 列表 item中间
     * @param list_image_url
     * @param img0
     * @param img1
     * @param img2
     * @param allImg
     */
    private void setPicListView(String[] list_image_url,ImageView img0, ImageView img1, ImageView img2, String allImg){
        // The loop walks slots 0 to 2, and each case fills its own view only when the array holds
        // that many URLs, so at most three pictures show even when pics lists more. Each shown
        // view is tagged with the whole comma string and passes its own slot number as item, so
        // the viewer gets every URL and knows which to open first. Must run after
        // setnullPicListView, which leaves all three slots hidden.
        for (int i = 0; i < 3; i++) {
            switch (i){
                case 0:
                    if(list_image_url.length > 0){
                        GlideApp.with(context).load(list_image_url[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img0);
                        img0.setVisibility(View.VISIBLE);
                        img0.setTag(allImg);
                        img0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", view.getTag().toString());
                                intent.putExtra("userIcon","0");
                                intent.putExtra("item",0);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 1:
                    if(list_image_url.length > 1){
                        GlideApp.with(context).load(list_image_url[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img1);
                        img1.setVisibility(View.VISIBLE);
                        img1.setTag(allImg);
                        img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", view.getTag().toString());
                                intent.putExtra("userIcon","0");
                                intent.putExtra("item",1);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 2:
                    if(list_image_url.length > 2){
                        GlideApp.with(context).load(list_image_url[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img2);
                        img2.setVisibility(View.VISIBLE);
                        img2.setTag(allImg);
                        img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", view.getTag().toString());
                                intent.putExtra("userIcon","0");
                                intent.putExtra("item",2);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 初始化图片列表 设置不可见
     * @param img0
     * @param img1
     * @param img2
     */
    private void setnullPicListView(ImageView img0,ImageView img1,ImageView img2){
        // Tags are cleared so no picture list from an earlier post stays on the views.
        img0.setTag(null);
        img1.setTag(null);
        img2.setTag(null);
        // Starting a new Glide request into each view replaces any earlier request on it, so an
        // image still loading for a recycled row cannot land here. The views then stay hidden
        // until setPicListView shows the ones it fills.
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img0);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img1);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img2);
        img0.setVisibility(View.GONE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
    }

    /**
     * The context parameter shadows the field, so the dialog is built on whatever context the
     * caller passes.
     */
    public void showSimpleConfirmDialog(Context context ,String item,int type) {
        new MaterialDialog.Builder(context)
                .content(item)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button acts: it sends an empty message whose what
                        // equals type for 0 or 1, and any other type sends nothing.
                        if(type == 0){
                            handler.sendEmptyMessage(0);
                        }else if(type == 1){
                            handler.sendEmptyMessage(1);
                        }
                    }
                })
                .negativeText("否")
                .show();
    }

}
