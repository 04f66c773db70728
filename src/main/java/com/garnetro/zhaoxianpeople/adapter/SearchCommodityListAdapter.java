/*
 * Binds search-result commodity rows in a SmartRefresh recycler list, each row either filled from
 * a CommodityModel or masked as a skeleton when the model or its id is null. Real rows load the
 * image with Glide, set the stock, promotion and member badges and the top banner, and show the
 * straight-line distance from the location held in PublicTool. Clicks open the photo viewer, the
 * shop list searched by shop name, or the map at the commodity's coordinates. One Broccoli
 * instance per adapter collects the placeholders of every masked row, so binding any real row
 * clears them all.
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
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.ShopListActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import me.samlss.broccoli.Broccoli;

/**
 * Rows come from the list held by SmartRecyclerAdapter; the click handlers below read that list
 * again by position through getListData.
 */
public class SearchCommodityListAdapter extends SmartRecyclerAdapter<CommodityModel> {
    /**
     * Used for Glide loads and as the source of every startActivity call made from a row.
     */
    public Context context;

    public SearchCommodityListAdapter(Context context) {
        super(R.layout.searchcommodity_list_item);
        this.context = context;
    }

    /**
     * Shared by all rows: skeleton binds add views to it, and a real bind removes every
     * placeholder it holds, including those on other rows.
     */
    Broccoli broccoli = new Broccoli();

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, CommodityModel model, int position) {
        // A null model, or one without an id, is treated as a loading slot and gets the skeleton
        // instead of data.
        if(model!=null&&model.getId()!=null) {
            // A real row takes off the skeleton masks its recycled views may still carry.
            broccoli.removeAllPlaceholders();
            holder.text(R.id.tv_user_name, model.getCommodityName());
            // The price is prefixed with the yuan sign as given, with no number formatting, so
            // "12.5" shows as ￥12.5.
            holder.text(R.id.price, "￥" + model.getPrice());
            holder.text(R.id.remarks, model.getRemarks());
            //头像
            RadiusImageView iconView = holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(model.getImgPath()).dontAnimate().into(iconView);
            // The tag carries the image path to the click handler, which passes it to the viewer
            // as "filepath" with "userIcon" set to "0".
            iconView.setTag(model.getImgPath());
            iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("filepath", v.getTag().toString());
                    intent.putExtra("userIcon", "0");
                    context.startActivity(intent);
                }
            });
            //有无货
            TextView zName = holder.findViewById(R.id.num);
            // A count string equal to "0" selects the 有货 label in the primary color; any other
            // value, including an empty string, selects 无货 in the hint color. getCommodityNum must
            // not return null here.
            if (model.getCommodityNum().equals("0")) {
                zName.setText("有货");
                zName.setTextColor(ResUtils.getResources().getColor(R.color.colorPrimary));
            } else {
                zName.setText("无货");
                zName.setTextColor(ResUtils.getResources().getColor(R.color.edittexthint));
            }
            //商店的点击
            holder.text(R.id.sname, model.getShopName());
            LinearLayout linearLayout = holder.findViewById(R.id.snameview);
            // The shop name kept in the tag becomes the shop list screen's "text" extra, so
            // tapping the shop opens a list keyed by name rather than by id.
            linearLayout.setTag(model.getShopName());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopListActivity.class);
                    intent.putExtra("text", v.getTag().toString());
                    context.startActivity(intent);
                }
            });

            LinearLayout topview = holder.findViewById(R.id.shop_listitem_topview);
            // Sequence values 1 through 100 inclusive show the top banner; 0, negatives and 101 or
            // more hide it.
            if(model.getSequence()<=100&&model.getSequence()>0){
                topview.setVisibility(View.VISIBLE);
            }else{
                topview.setVisibility(View.GONE);
            }
            //是否是会员
            ImageView vipImv = holder.findViewById(R.id.shop_vip_imv);
            // Only the exact string "1" shows the member badge; getIsVip must be non-null.
            if (model.getIsVip().equals("1")) {
                vipImv.setVisibility(View.VISIBLE);
            } else {
                vipImv.setVisibility(View.GONE);
            }
            //距离
            TextView kmView = holder.findViewById(R.id.sc_km);
            ImageView kmGo = holder.findViewById(R.id.sc_km_go);
            // Distance appears only when PublicTool holds a latitude and the commodity has a
            // non-empty latitude; otherwise both the text and the map arrow are hidden. Both
            // coordinate strings are parsed with Double.parseDouble, so a non-numeric value
            // throws.
            if(PublicTool.latitude!=null&&model.getLatitude()!=null&&!model.getLatitude().equals("")) {
                double latitude = Double.parseDouble(model.getLatitude());
                double longitude = Double.parseDouble(model.getLongitude());
                LatLng laln = new LatLng(latitude, longitude);
                LatLng myLaln = new LatLng(PublicTool.latitude,PublicTool.longitude);
                // The line distance comes back in meters and is shown in kilometers to one decimal
                // in the default locale: 2360 m becomes 2.36 and prints as "2.4km".
                float km = AMapUtils.calculateLineDistance(myLaln,laln);
                kmView.setText(String.format("%.1f",km/1000)+"km");
                kmView.setVisibility(View.VISIBLE);
                kmGo.setVisibility(View.VISIBLE);
                // The boxed position is turned back into an int on tap and used to fetch the item
                // from the current list, whose raw coordinate strings go to the map screen.
                kmGo.setTag(position);
                kmGo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int pt = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(context, ShopMapActivity.class);
                        intent.putExtra("latitude",getListData().get(pt).getLatitude());
                        intent.putExtra("longitude", getListData().get(pt).getLongitude());
                        context.startActivity(intent);
                    }
                });
            }else{
                kmView.setVisibility(View.GONE);
                kmGo.setVisibility(View.GONE);
            }

            //推广
            TextView tuiguang = holder.findViewById(R.id.cy_tuiguang);
            // A null promotion flag hides the tag, the same as any value other than "1".
            if (model.getCyTuiguang() != null&&model.getCyTuiguang().equals("1")) {
                tuiguang.setVisibility(View.VISIBLE);
            } else {
                tuiguang.setVisibility(View.GONE);
            }
        }else {
            //骨骼屏设置
            PublicTool.imgBroccoli(broccoli, holder.findViewById(R.id.iv_avatar));
            PublicTool.textBroccoli1(broccoli, holder.findViewById(R.id.price));
            PublicTool.textBroccoli2(broccoli, holder.findViewById(R.id.remarks));
            PublicTool.noAnimationBroccoli(broccoli,holder.findViewById(R.id.num));
            PublicTool.noAnimationBroccoli(broccoli,holder.findViewById(R.id.tv_user_name));
            PublicTool.noAnimationBroccoli(broccoli,holder.findViewById(R.id.snameview));
            // Views stay masked until a row is bound with real data.
            broccoli.show();
        }
    }

}
