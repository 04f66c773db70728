/*
 * Renders a flow of string tags, one TextView each, setting each tag's text and coloring the tag
 * at selectPt with the accent color.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class ShopFlowTagAdapter extends BaseTagAdapter<String, TextView> {
    /**
     * Index of the highlighted tag, 0 by default; setSelectPt only stores it, so the highlight
     * moves only when the tags are converted again.
     */
    public int selectPt = 0;

    public int getSelectPt() {
        return selectPt;
    }

    public void setSelectPt(int selectPt) {
        this.selectPt = selectPt;
    }

    public ShopFlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView vh, String data, int position) {
         if(position==selectPt){
            vh.setTextColor(ResUtils.getResources().getColor(R.color.colorAccent));
        }
        vh.setText(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_item_tag;
    }
}
