/*
 * Binds each news item's title, content text and picture into a news_list_item row. Rows get no
 * click handling here.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.NewsModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class NewsListAdapter extends SmartRecyclerAdapter<NewsModel> {

    public Context context;
    public NewsListAdapter(Context context ) {
        super(R.layout.news_list_item);
        this.context = context;
    }
    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, NewsModel model, int position) {
        if (model != null) {
            holder.text(R.id.tv_user_name, model.getTitleName());
            holder.text(R.id.remarks, model.getContent());
            //头像
            RadiusImageView newIcon = holder.findViewById(R.id.iv_avatar);
            // The whole getPics value is passed to Glide as a single source, unlike the
            // comma-split thumbnails in the reply list.
            GlideApp.with(context).load(model.getPics()).dontAnimate().into(newIcon);
        }
    }
}
