/*
 * Binds shop rows in a SmartRefresh recycler list, filling each from a ShopModel or masking it as
 * a skeleton when the model or its id is null. A real row shows name, location text, address,
 * notice, open status and member badge, loads the shop picture with Glide, and links the picture
 * to the photo viewer and the location and address texts to the map screen. The top banner comes
 * from comparing the shop's show time with PublicTool.shopListTime through DateUtil. The distance
 * origin depends on the kmMathe string given at construction, and shopKm does the measuring.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

import me.samlss.broccoli.Broccoli;

public class ShopListAdapter extends SmartRecyclerAdapter<ShopModel> {
    public Context context;
    /**
     * Caller tag that picks the distance origin; only the exact value "SearchActivity" switches to
     * PublicTool's coordinates. A null passed to the constructor throws when the first real row is
     * bound.
     */
    String kmMathe = "";

    public ShopListAdapter(Context context, String kmMathe) {
        super(R.layout.shop_list_item);
        this.context = context;
        this.kmMathe = kmMathe;
    }

    /**
     * One placeholder set for the whole adapter, filled by skeleton binds and emptied by any real
     * bind.
     */
    Broccoli broccoli = new Broccoli();

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ShopModel model, int position) {
        if (model != null && model.getId() != null) {
            // A real row takes off the skeleton masks its recycled views may still carry.
            broccoli.removeAllPlaceholders();
            holder.text(R.id.tv_user_name, model.getShopName());
            holder.text(R.id.shop_list_mapmsg, model.getMapMsg());
            holder.text(R.id.shop_list_address, model.getDetailedAddress());
            //公告
            if (model.getShopGonggao() != null && !model.getShopGonggao().equals("")) {
                holder.text(R.id.shop_list_gonggao, "公告：" + model.getShopGonggao());
            }else{
                holder.text(R.id.shop_list_gonggao, "公告：建议先联系商家以免耽误您的时间!");
            }
            //头像
            RadiusImageView iconView = holder.findViewById(R.id.iv_avatar);
            // The picture URL is loaded without a crossfade and kept as the view's tag for the
            // viewer launch below.
            GlideApp.with(context).load(model.getPics()).dontAnimate().into(iconView);
            iconView.setTag(model.getPics());
            iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("filepath", v.getTag().toString());
                    intent.putExtra("userIcon", "0");
                    context.startActivity(intent);
                }
            });

            //点开地图位置导航
            TextView mapView = holder.findViewById(R.id.shop_list_mapmsg);
            // Position is stored as a string and parsed back on tap; the map screen gets the raw
            // latitude and longitude strings of the item at that index in the adapter's current
            // list.
            mapView.setTag(position + "");
            mapView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pt = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(context, ShopMapActivity.class);
                    intent.putExtra("latitude", getListData().get(pt).getLatitude());
                    intent.putExtra("longitude", getListData().get(pt).getLongitude());
                    context.startActivity(intent);
                }
            });
            // The address text opens the same map screen as the location text, by the same stored
            // position.
            TextView addressView = holder.findViewById(R.id.shop_list_address);
            addressView.setTag(position + "");
            addressView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pt = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(context, ShopMapActivity.class);
                    intent.putExtra("latitude", getListData().get(pt).getLatitude());
                    intent.putExtra("longitude", getListData().get(pt).getLongitude());
                    context.startActivity(intent);
                }
            });

            //营业状态
            TextView zName = holder.findViewById(R.id.tv_doBusiness);
            // Open status "0" shows 营业中 in the primary color; every other value shows 休息中 in the
            // hint color. getDoBusiness must be non-null.
            if (model.getDoBusiness().equals("0")) {
                zName.setText("营业中");
                zName.setTextColor(ResUtils.getResources().getColor(R.color.colorPrimary));
            } else {
                zName.setText("休息中");
                zName.setTextColor(ResUtils.getResources().getColor(R.color.edittexthint));
            }
            //是否是会员
            ImageView vipImv = holder.findViewById(R.id.shop_vip_imv);
            if (model.getIsVip().equals("1")) {
                vipImv.setVisibility(View.VISIBLE);
            } else {
                vipImv.setVisibility(View.GONE);
            }
            LinearLayout topview = holder.findViewById(R.id.shop_listitem_topview);
            // An empty PublicTool.shopListTime hides the banner outright. Otherwise both times are
            // turned into dates and the banner shows only when getDatePoor returns a positive
            // value; any exception from parsing or from unboxing a null result lands in the catch
            // and hides it.
            if(!PublicTool.shopListTime.equals("")) {
                try {
                    Date day1 = DateUtil.getDate(model.getShowTime());
                    Date day2 = DateUtil.getDate(PublicTool.shopListTime);
                    Long longt = DateUtil.getDatePoor(day1, day2);
                    if (longt > 0) {
                        topview.setVisibility(View.VISIBLE);
                    } else {
                        topview.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    topview.setVisibility(View.GONE);
                }
            }else{
                topview.setVisibility(View.GONE);
            }

            //计算距离
            TextView kmTv = holder.findViewById(R.id.shop_list_km);
            // Only for the search screen does the origin come from PublicTool; a null PublicTool
            // longitude or an empty shop latitude hides the distance.
            if(kmMathe.equals("SearchActivity")){
                if(PublicTool.longitude!=null&&model.getLatitude()!=null&&!model.getLatitude().equals("")) {
                    LatLng shopMap = new LatLng(PublicTool.latitude,PublicTool.longitude);
                    String mapKm = shopKm(shopMap,model);
                    kmTv.setText(mapKm+"km");
                    kmTv.setVisibility(View.VISIBLE);
                }else{
                    kmTv.setVisibility(View.GONE);
                }
            }else {
                // Elsewhere the origin is MyApplication.getLatLng, and a null origin or an empty
                // shop latitude hides the distance.
                if (MyApplication.getLatLng() != null && model.getLatitude() != null && !model.getLatitude().equals("")) {
                    LatLng shopMap = MyApplication.getLatLng();
                    String mapKm = shopKm(shopMap, model);
                    kmTv.setText(mapKm + "km");
                    kmTv.setVisibility(View.VISIBLE);
                } else {
                    kmTv.setVisibility(View.GONE);
                }
            }
        }else{
            //骨骼屏设置
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.iv_avatar));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.tv_user_name));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.shop_list_gonggao));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.shop_list_mapmsg));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.shop_list_address));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.tv_doBusiness));
            PublicTool.textBroccoli3(broccoli,holder.findViewById(R.id.shop_list_km));
            broccoli.show();
        }
    }

    /**
     * Parses the shop's latitude and longitude strings, measures the straight line from lb in
     * meters, and returns kilometers to one decimal with no unit, e.g. 850 m gives "0.9" in the
     * default locale. Null or non-numeric coordinate strings throw from Double.parseDouble.
     */
    private String shopKm(LatLng lb, ShopModel model) {
        double latitude = Double.parseDouble(model.getLatitude());
        double longitude = Double.parseDouble(model.getLongitude());
        LatLng laln = new LatLng(latitude, longitude);
        String mapKm = "";
        float km = AMapUtils.calculateLineDistance(lb, laln);
        mapKm = String.format("%.1f", km / 1000);
        return mapKm;
    }
}
