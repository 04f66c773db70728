/*
 * Fills each row of a list of InformationModel posts: avatar, user name, up to three pictures,
 * text, map and detailed address, a relative time label, a "new" marker and a pinned marker. The
 * adapter runs in one of two modes. A non-empty userId shows a delete button. An empty userId
 * shows the shop-type label, a phone button and a promotion badge instead. Click listeners read
 * the row position stored as the view's tag and look the item up in getListData() when clicked.
 * Delete writes that index to PublicTool.delInformationitem before a confirm dialog sends message
 * 0 to the handler given at construction.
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

/**
 * Every row uses the promotion_follow_list_item layout, and its view ids are resolved again
 * through the holder on each bind.
 */
public class InformationFollowListAdapter extends SmartRecyclerAdapter<InformationModel> {
    /**
     * Used both for Glide loads and for starting activities from the click listeners.
     */
    public Context context;
    public Handler handler;
    /**
     * Selects the mode in onBindViewHolder: "" means the shop/phone/promotion views, any other
     * value means the delete button.
     */
    public String userId;
    public boolean isUserData;
    /**
     * The handler is the only route by which a confirmed delete leaves this adapter, so it must
     * not be null if userId is non-empty.
     */
    public InformationFollowListAdapter(Context context,String userId, Handler handler,boolean isUserData) {
        super(R.layout.promotion_follow_list_item);
        this.context=context;
        this.userId=userId;
        this.handler = handler;
        this.isUserData=isUserData;
    }
    /**
     * Rows are recycled, so each optional view is set both VISIBLE and GONE on the paths below;
     * otherwise a row could keep views from the item it showed before.
     */
    @Override
    protected void onBindViewHolder(SmartViewHolder holder,InformationModel item,int position) {
        // When item is null, none of the views inside this block are touched.
        if (item != null) {
            RadiusImageView iv_avatar = ((RadiusImageView) holder.findViewById(R.id.iv_avatar));
            if (item.getUserImg() != null && !"".equals(item.getUserImg())) {
                GlideApp.with(context).load(item.getUserImg()).dontAnimate().into(iv_avatar);
            }
            // The position is stored as a tag, not captured. The listener parses it back with
            // Integer.parseInt and indexes getListData() at click time.
            iv_avatar.setTag(position);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the profile needs isUserData to be true; otherwise the avatar click
                    // does nothing.
                    int item = Integer.parseInt(v.getTag().toString());
                    if(isUserData){
                        Intent intent = new Intent(context, UserDataShowActivity.class);
                        intent.putExtra("userId", getListData().get(item).getUserId());
                        intent.putExtra("userImg", getListData().get(item).getUserImg());
                        intent.putExtra("userName", getListData().get(item).getUserName());
                        context.startActivity(intent);
                    }
                }
            });
            ImageView promotion_list_img0 = ((ImageView) holder.findViewById(R.id.promotion_list_img0));
            ImageView promotion_list_img1 = ((ImageView) holder.findViewById(R.id.promotion_list_img1));
            ImageView promotion_list_img2 = ((ImageView) holder.findViewById(R.id.promotion_list_img2));
            LinearLayout imgView = (LinearLayout) holder.findViewById(R.id.promotion_list_imageview);
            // The picture strip starts hidden and is shown again only if the item has a non-empty
            // pics string.
            imgView.setVisibility(View.GONE);
            // Clears all three slots before filling, so a row that showed three pictures and now
            // has one does not keep the old second and third images.
            setnullPicListView(promotion_list_img0, promotion_list_img1, promotion_list_img2);
            if (item.getPics() != null && !"".equals(item.getPics())) {
                imgView.setVisibility(View.VISIBLE);
                // Pics is a comma-separated list. For example, "a.jpg,b.jpg" becomes two entries
                // and fills slots 0 and 1.
                String[] pics = item.getPics().split(",");
                setPicListView(pics, promotion_list_img0, promotion_list_img1, promotion_list_img2, item.getPics());
            }
            TextView tv_user_name = ((TextView) holder.findViewById(R.id.tv_user_name));
            tv_user_name.setText(item.getUserName());
            tv_user_name.setTag(position);
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int item = Integer.parseInt(v.getTag().toString());
                    if(isUserData) {
                        Intent intent = new Intent(context, UserDataShowActivity.class);
                        intent.putExtra("userId", getListData().get(item).getUserId());
                        intent.putExtra("userImg", getListData().get(item).getUserImg());
                        intent.putExtra("userName", getListData().get(item).getUserName());
                        context.startActivity(intent);
                    }
                }
            });
            holder.text(R.id.promotion_list_content, item.getContent());
            LinearLayout shopMsgView = (LinearLayout) holder.findViewById(R.id.promotion_list_addressview);
            // The address row opens ShopMapActivity with the item's latitude and longitude. It is
            // shown only when mapMsg is non-empty.
            if (item.getMapMsg() != null && !"".equals(item.getMapMsg())) {
                shopMsgView.setVisibility(View.VISIBLE);
                holder.text(R.id.promotion_list_address, item.getMapMsg());
                shopMsgView.setTag(position);
                shopMsgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int item = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(context, ShopMapActivity.class);
                        intent.putExtra("latitude", getListData().get(item).getLatitude());
                        intent.putExtra("longitude", getListData().get(item).getLongitude());
                        context.startActivity(intent);
                    }
                });
            } else {
                shopMsgView.setVisibility(View.GONE);
            }

            // Today's date string, as DateUtil.getNowDate returns it, is replaced by 今天 ("today").
            // Otherwise DateUtil.getTomorrowDate(now, 1) is replaced by 昨天 ("yesterday"). If
            // createTime contains neither, it is shown as is. getNowDate and getTomorrowDate are
            // each called twice, once for the check and once for the replace.
            if (item.getCreateTime().contains(DateUtil.getNowDate(new Date()))) {
                holder.text(R.id.promotion_list_time, item.getCreateTime().replace(DateUtil.getNowDate(new Date()), "今天"));
            } else if (item.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))) {
                holder.text(R.id.promotion_list_time, item.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1), "昨天"));
            } else {
                holder.text(R.id.promotion_list_time, item.getCreateTime());
            }
            // Owner mode hides the shop-type label and offers delete. The other branch shows the
            // shop type, phone and promotion views.
            if (!userId.equals("")) {
                TextView tv_user_isshop = ((TextView) holder.findViewById(R.id.tv_user_isshop));
                tv_user_isshop.setVisibility(View.GONE);

                final TextView delBtn = (TextView) holder.findViewById(R.id.promotion_list_del);
                delBtn.setVisibility(View.VISIBLE);
                delBtn.setTag(position);
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog callback gets no index, so the position is written to a
                        // shared static field before the dialog opens and remains there for
                        // whoever handles the handler message.
                        PublicTool.delInformationitem = Integer.parseInt(v.getTag().toString());
                        showSimpleConfirmDialog(context, "是否要删除这条信息？");
                    }
                });
            } else {
                // Maps isShop 0..3 to 个人 (personal), 门市 (storefront), 公司 (company) and 地摊 (street
                // stall). Any other value leaves the label text unchanged.
                if (item.getIsShop() == 0) {
                    holder.text(R.id.tv_user_isshop, "个人");
                } else if (item.getIsShop() == 1) {
                    holder.text(R.id.tv_user_isshop, "门市");
                } else if (item.getIsShop() == 2) {
                    holder.text(R.id.tv_user_isshop, "公司");
                } else if (item.getIsShop() == 3) {
                    holder.text(R.id.tv_user_isshop, "地摊");
                }
                LinearLayout phoneView = (LinearLayout) holder.findViewById(R.id.promotion_list_phone);
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setTag(position);
                phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone number is read from the list at click time, using the position
                        // parsed from the tag.
                        int item = Integer.parseInt(v.getTag().toString());
                        PublicTool.callPhone(context, getListData().get(item).getPhone());
                    }
                });
                LinearLayout extension = (LinearLayout) holder.findViewById(R.id.promotion_list_extension);
                // The promotion badge shows only when isExtension is exactly the string "1".
                // Tapping it shows a fixed tip dialog.
                if (item.getIsExtension() != null && item.getIsExtension().equals("1")) {
                    extension.setVisibility(View.VISIBLE);
                    extension.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicTool.showSimpleTipDialog(context, "如果您也想推广？\n关注公众号\n微信搜索 “赵县通便民助手”联系客服");
                        }
                    });
                } else {
                    extension.setVisibility(View.GONE);
                }
            }
            try{
                // Parses createTime with ":00" appended and compares it with the logged-in user's
                // look-follow time. A negative difference hides the "new" marker (INVISIBLE, so it
                // keeps its space), and zero or more shows it. Any exception is caught and
                // ignored, and the marker's visibility is then left unchanged.
                long l = DateUtil.getDatePoor(DateUtil.getDate(item.getCreateTime() + ":00"), DateUtil.getDate(PublicTool.user.getLookFollowTime()));
                TextView msgNewView = (TextView) holder.findViewById(R.id.msgNew);
                if (l< 0) {
                    msgNewView.setVisibility(View.INVISIBLE);
                } else {
                    msgNewView.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){}
        }
        // The pinned marker depends only on updateTime being non-empty, not on its value.
        LinearLayout istop = (LinearLayout) holder.findViewById(R.id.istop);
        if (item.getUpdateTime() != null&&!item.getUpdateTime().equals("")) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }
        // The detailed address row is shown, and its text set, only for a non-empty
        // detailedAddress.
        LinearLayout shopdetailedView = (LinearLayout) holder.findViewById(R.id.promotion_list_detailedaddressview);
        if (item.getDetailedAddress() != null && !"".equals(item.getDetailedAddress())) {
            shopdetailedView.setVisibility(View.VISIBLE);
            holder.text(R.id.promotion_list_detailedaddress, item.getDetailedAddress());
        } else {
            shopdetailedView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive button 是 ("yes") acts, by sending empty message 0. The negative button 否
     * ("no") just closes the dialog.
     */
    public void showSimpleConfirmDialog(final Context context, String msg) {
        new MaterialDialog.Builder(context)
                .content(msg)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Message 0 is the only signal sent, so the receiver must take the row
                        // index from PublicTool.delInformationitem.
                        handler.sendEmptyMessage(0);
                    }
                })
                .negativeText("否")
                .show();
    }

    /**
     * Fills up to three slots from imgs. Entries beyond the third are not shown, but they still
     * reach the photo viewer through allPics.
     */
    private void setPicListView(String[] imgs, ImageView promotion_list_img0, ImageView promotion_list_img1, ImageView promotion_list_img2, String allPics) {
        ImageView img = null;
        // The switch gives each slot its own ImageView and a fixed "item" index. A slot whose
        // index is not less than imgs.length keeps the GONE state from setnullPicListView.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    img = promotion_list_img0;
                    if (imgs.length > i) {
                        GlideApp.with(context).load(imgs[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img);
                        img.setVisibility(View.VISIBLE);
                        // The tag holds the whole comma-joined string, not the single image. For
                        // pics "a,b,c,d", tapping slot 1 sends filepath "a,b,c,d" with item 1.
                        img.setTag(allPics);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
                                // The "item" extra is this slot's index, 0, which matches its
                                // position in the split list.
                                intent.putExtra("item", 0);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 1:
                    img = promotion_list_img1;
                    if (imgs.length > i) {
                        GlideApp.with(context).load(imgs[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img);
                        img.setVisibility(View.VISIBLE);
                        img.setTag(allPics);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
                                intent.putExtra("item", 1);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 2:
                    img = promotion_list_img2;
                    if (imgs.length > i) {
                        GlideApp.with(context).load(imgs[i]).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img);
                        img.setVisibility(View.VISIBLE);
                        img.setTag(allPics);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InfPhotoViewActivity.class);
                                intent.putExtra("filepath", v.getTag().toString());
                                intent.putExtra("userIcon", "0");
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
     * Resets the three picture slots to an empty state, and must run before setPicListView on
     * every bind.
     */
    private void setnullPicListView(ImageView promotion_list_img0, ImageView promotion_list_img1, ImageView promotion_list_img2) {
        promotion_list_img0.setTag(null);
        promotion_list_img1.setTag(null);
        promotion_list_img2.setTag(null);
        // Starting a new Glide request into each view replaces the request it had from its
        // previous row. A slow earlier load therefore cannot finish into this row.
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(promotion_list_img0);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(promotion_list_img1);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(promotion_list_img2);
        // All three slots are hidden here. setPicListView shows only those that receive an image.
        promotion_list_img0.setVisibility(View.GONE);
        promotion_list_img1.setVisibility(View.GONE);
        promotion_list_img2.setVisibility(View.GONE);
    }
}
