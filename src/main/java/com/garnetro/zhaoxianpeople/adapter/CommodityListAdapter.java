/*
 * Binds product rows showing name, ￥-prefixed price, remarks, image and stock label, with listType
 * choosing between two modes. In mode "1" each row gets a delete button: a tap stores the row
 * position in the static PublicTool.delCommodityitem and opens a yes/no dialog, and confirming
 * posts an empty what-0 message to the Handler. In any other mode the first three rows show a
 * new-item badge. Tapping the image opens PhotoViewActivity with the image path.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * 商品列表adapter
 */
public class CommodityListAdapter extends SmartRecyclerAdapter<CommodityModel> {

    public Context context;
    public String listType;
    public Handler handler;

    public CommodityListAdapter(Context context,String listType,Handler handler) {
        super(R.layout.commodity_list_item);
        this.context = context;
        this.listType = listType;
        this.handler = handler;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, CommodityModel list, final int position) {
        if (list != null) {
            holder.text(R.id.tv_user_name, list.getCommodityName());
            holder.text(R.id.price, "￥"+list.getPrice());
            holder.text(R.id.remarks, list.getRemarks());
            RadiusImageView user = (RadiusImageView) holder.findViewById(R.id.iv_avatar);
            GlideApp.with(context).load(list.getImgPath()).dontAnimate().into(user);
            // The path is kept on the view's tag, so the click listener reads it from the view
            // rather than from the bound model.
            user.setTag(list.getImgPath());
            user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, PhotoViewActivity.class);
                    i.putExtra("filepath", view.getTag().toString());
                    i.putExtra("userIcon", "0");
                    context.startActivity(i);
                }
            });

            // Only the exact string "1" enables delete mode; listType must be non-null here.
            if (listType.equals("1")){
                LinearLayout del =(LinearLayout)holder.findViewById(R.id.del);
                del.setVisibility(View.VISIBLE);
                del.setTag(position);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is stored before the dialog opens and is read by the
                        // handler only after 是; choosing 否 sends nothing and the field keeps the
                        // last tapped position.
                        PublicTool.delCommodityitem =Integer.parseInt(view.getTag().toString());
                        showSimpleConfirmDialog(context,"是否要删除这个商品？");
                    }
                });
            }else {
                LinearLayout newCommodity =(LinearLayout)holder.findViewById(R.id.news_commodity);
                // Rows are recycled, so both branches set visibility explicitly: position 2 shows
                // the badge, position 3 hides it.
                if (position<3) {//只有前3个商品显示
                    newCommodity.setVisibility(View.VISIBLE);
                }else {
                    newCommodity.setVisibility(View.GONE);
                }
            }

            TextView num =(TextView)holder.findViewById(R.id.num);
            // The string "0" is shown as 有货 in colorPrimary; any other value is shown as 无货 in the
            // hint colour.
            if (list.getCommodityNum().equals("0")){//有货
                num.setText("有货");
                num.setTextColor(ResUtils.getResources().getColor(R.color.colorPrimary));
            }else {//无货
                num.setText("无货");
                num.setTextColor(ResUtils.getResources().getColor(R.color.edittexthint));
            }

        }
    }


    /**
     * 最简单的确认对话框
     *
     * @param context 上下文
     */
    public void showSimpleConfirmDialog(Context context,String content) {
        // The dialog only signals confirmation and carries no data; the negative button just
        // dismisses it.
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        handler.sendEmptyMessage(0);
                    }
                })
                .negativeText("否")
                .show();
    }
}
