/*
 * Lists shop commodity types by name, each with a delete button. A tap stores the row position in
 * the static PublicTool.delCommodityitemType and asks whether to remove the type and every product
 * under it. On 是 an empty what-0 message goes to the Handler, which must read that field to find
 * the type; 否 closes the dialog and sends no message.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.ShopCommodityTypeModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * 商品类型列表adapter
 */
public class CommodityTypeListAdapter extends SmartRecyclerAdapter<ShopCommodityTypeModel> {

    public Context context;
    public Handler handler;

    public CommodityTypeListAdapter(Context context,Handler handler) {
        super(R.layout.commodity_type_list_item);
        this.context = context;
        this.handler = handler;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ShopCommodityTypeModel list, final int position) {
        if (list != null) {
            holder.text(R.id.tv_user_name, list.getCommodityTN());

            LinearLayout del =(LinearLayout)holder.findViewById(R.id.del);
            // Visibility is set on every bind, so the button shows for every type whatever the
            // layout default is.
            del.setVisibility(View.VISIBLE);
            // The tag is the index at bind time, parsed back on click, e.g. the third row stores
            // 2.
            del.setTag(position);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicTool.delCommodityitemType =Integer.parseInt(view.getTag().toString());
                    showSimpleConfirmDialog(context,"是否要删除这个商品类型以及该类型下的所有商品？");
                }
            });

        }
    }


    /**
     * 最简单的确认对话框
     *
     * @param context 上下文
     */
    public void showSimpleConfirmDialog(Context context, String content) {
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
