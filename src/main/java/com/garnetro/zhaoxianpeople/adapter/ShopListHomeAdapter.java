/*
 * Binds a list of shops to plain RecyclerView rows that reuse the shop list item layout, with no
 * skeleton state. Each ViewHolder looks its views up once at creation, and onBindViewHolder fills
 * them from the ShopModel at the position. Taps on the picture open the photo viewer, taps on the
 * location or address open the map at the shop's coordinates, and a tap anywhere on the row opens
 * the commodity list for that shop. The layout's top banner is always hidden here.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.CommodityListActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ShopListHomeAdapter extends RecyclerView.Adapter<ShopListHomeAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference; item count and every click lookup read it, so changes
     * show only after the adapter is notified. It must be non-null, as getItemCount calls size on
     * it.
     */
    private List<ShopModel> mFruitList;
    public Context context;
    public ShopListHomeAdapter(List<ShopModel> fruitList,Context context) {
        mFruitList = fruitList;
        this.context =context;
    }
    /**
     * Caches each row's views so binding does no lookups; views is the whole row, used for the row
     * click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View views;
        RadiusImageView imgviewUg;
        TextView shopName;
        TextView mapView;
        TextView addressView;
        TextView doBusinessView;
        ImageView vipImv;
        LinearLayout shopListitemTopview;
        public ViewHolder(View view) {
            super(view);
            views = view;
            imgviewUg = view.findViewById(R.id.iv_avatar);
            shopName = view.findViewById(R.id.tv_user_name);
            mapView = view.findViewById(R.id.shop_list_mapmsg);
            addressView = view.findViewById(R.id.shop_list_address);
            doBusinessView = view.findViewById(R.id.tv_doBusiness);
            vipImv = view.findViewById(R.id.shop_vip_imv);
            shopListitemTopview = view.findViewById(R.id.shop_listitem_topview);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding needs every item to be non-null with a non-null open status and member flag,
        // since both are compared with equals.
        ShopModel commodity = mFruitList.get(position);
        holder.shopName.setText(commodity.getShopName());
        holder.mapView.setText(commodity.getMapMsg());
        holder.addressView.setText(commodity.getDetailedAddress());
        //头像
        GlideApp.with(context).load(commodity.getPics()).dontAnimate().into(holder.imgviewUg);
        holder.imgviewUg.setTag(commodity.getPics());
        holder.imgviewUg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("filepath",v.getTag().toString());
                intent.putExtra("userIcon","0");
                context.startActivity(intent);
            }
        });

        //点开地图位置导航
        holder.mapView.setTag(position);
        holder.mapView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int pt = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(context, ShopMapActivity.class);
                intent.putExtra("latitude",mFruitList.get(pt).getLatitude());
                intent.putExtra("longitude", mFruitList.get(pt).getLongitude());
                context.startActivity(intent);
            }
        });
        holder.addressView.setTag(position);
        holder.addressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int pt = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(context, ShopMapActivity.class);
                intent.putExtra("latitude",mFruitList.get(pt).getLatitude());
                intent.putExtra("longitude", mFruitList.get(pt).getLongitude());
                context.startActivity(intent);
            }
        });

        // Any value other than "0", not just "1", shows the resting label.
        if(commodity.getDoBusiness().equals("0")){//0是营业状态，1是休息状态
            holder.doBusinessView.setText("营业中");
            holder.doBusinessView.setTextColor(ResUtils.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.doBusinessView.setText("休息中");
            holder.doBusinessView.setTextColor(ResUtils.getResources().getColor(R.color.edittexthint));
        }
        if(commodity.getIsVip().equals("1")){
            holder.vipImv.setVisibility(View.VISIBLE);
        }else{
            holder.vipImv.setVisibility(View.GONE);
        }
        // The banner is hidden on every bind, so a recycled row never keeps it.
        holder.shopListitemTopview.setVisibility(View.GONE);
        holder.views.setTag(position);
        // The row click sends the tapped item's shopId, isVip and shopPhone, plus listType "0", to
        // the commodity list.
        holder.views.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int pt = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(context, CommodityListActivity.class);
                intent.putExtra("shopId", mFruitList.get(pt).getId());
                intent.putExtra("isVip", mFruitList.get(pt).getIsVip());
                intent.putExtra("shopPhone", mFruitList.get(pt).getShopPhone());
                intent.putExtra("listType", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }
}
