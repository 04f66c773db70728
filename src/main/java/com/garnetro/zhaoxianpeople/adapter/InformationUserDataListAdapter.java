/*
 * Binds a user's own information posts to the rows of a refreshable list, without avatar, name,
 * contact or owner controls. onBindViewHolder fills each item's pictures, content, map address,
 * posting time and detailed address; a null item binds nothing, so its row keeps whatever it
 * showed before. setnullPicListView clears the three picture slots, and setPicListView then fills
 * up to three of them from the comma-separated pics string. Map and picture clicks read their data
 * back from view tags, and map clicks look the item up in getListData() by position.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.InfPhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.model.InformationModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Date;

/**
 * 需要重写onBindViewHolder方法
 * 个人界面数据填入
 */
public class InformationUserDataListAdapter extends SmartRecyclerAdapter<InformationModel> {

    /**
     * Used for Glide requests and for starting the map and picture activities from click
     * listeners.
     */
    public Context context;

    public InformationUserDataListAdapter(Context context) {
        // Every row inflates this layout, and every view id looked up in onBindViewHolder must
        // exist in it.
        super(R.layout.promotion_userdatalist_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder rvHolder, InformationModel p, int position) {
        // Unlike the main list adapter, there is no placeholder branch: a null item is simply
        // skipped.
        if(p != null){
            ImageView img0 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img0);
            ImageView img1 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img1);
            ImageView img2 = (ImageView) rvHolder.findViewById(R.id.promotion_list_img2);
            LinearLayout promotion_list_imageview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_imageview);
            // The strip is hidden and all slots are reset first, so a recycled row shows no
            // pictures from another post when this one has none.
            promotion_list_imageview.setVisibility(View.GONE);
            setnullPicListView(img0,img1,img2);
            if (p.getPics() != null && !"".equals(p.getPics())) {
                promotion_list_imageview.setVisibility(View.VISIBLE);
                // Example: pics "a,b,c,d" splits into four URLs; only the first three slots are
                // filled, but each is tagged with the full string, so the viewer still receives
                // all four.
                setPicListView(p.getPics().split(","),img0,img1,img2,p.getPics());
            }
            rvHolder.text(R.id.promotion_list_content,p.getContent());

            LinearLayout promotion_list_addressview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_addressview);
            if(p.getMapMsg() != null && !"".equals(p.getMapMsg())){
                promotion_list_addressview.setVisibility(View.VISIBLE);
                rvHolder.text(R.id.promotion_list_address,p.getMapMsg());
                // The position is stored in the tag so the click handler reads the index at click
                // time and fetches that item's coordinates from the current list.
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

            // createTime must be non-null here. A part matching DateUtil.getNowDate for now
            // becomes 今天; otherwise a part matching DateUtil.getTomorrowDate(now, 1) becomes 昨天;
            // otherwise the raw value is shown.
            if(p.getCreateTime().contains(DateUtil.getNowDate(new Date()))){
                rvHolder.text(R.id.promotion_list_time, p.getCreateTime().replace(DateUtil.getNowDate(new Date()),"今天"));
            }else if(p.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))){
                rvHolder.text(R.id.promotion_list_time, p.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1),"昨天"));
            }else {
                rvHolder.text(R.id.promotion_list_time, p.getCreateTime());
            }

            LinearLayout promotion_list_detailedaddressview = (LinearLayout)rvHolder.findViewById(R.id.promotion_list_detailedaddressview);
            // The detailed address row shows only for a non-empty value and is hidden otherwise,
            // so a recycled row does not keep another post's address.
            if(p.getDetailedAddress() != null && !"".equals(p.getDetailedAddress())){
                promotion_list_detailedaddressview.setVisibility(View.VISIBLE);
                rvHolder.text(R.id.promotion_list_detailedaddress,p.getDetailedAddress());
            }else{
                promotion_list_detailedaddressview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 列表 item中间
     */
    private void setPicListView(String[] list_image_url, ImageView img0, ImageView img1, ImageView img2, String allImg){
        // Each case fills its slot only when the array holds that many URLs, so fewer than three
        // leaves the rest hidden from setnullPicListView. The click passes the full comma string
        // and the slot index as item, so the viewer opens at the tapped picture.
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
     */
    private void setnullPicListView(ImageView img0, ImageView img1, ImageView img2){
        // Tags are cleared, and a new Glide request into each view replaces any earlier one, so a
        // late image for a recycled row cannot appear. The slots stay hidden until setPicListView
        // shows the filled ones.
        img0.setTag(null);
        img1.setTag(null);
        img2.setTag(null);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img0);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img1);
        GlideApp.with(context).load("").transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.fitCenterTransform()).into(img2);
        img0.setVisibility(View.GONE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
    }

}
