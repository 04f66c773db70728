/*
 * Pages through a list of image URLs in a ViewPager, creating one PhotoView per page and removing
 * it when the pager discards that page. getCount reads the size of the stored list on each call,
 * so the list given to the constructor is the one the pager follows.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garnetro.zhaoxianpeople.GlideApp;

import java.util.List;

public class PhotoViewVPAdapter extends PagerAdapter {
    public Context context;
    List<String> wheelPicModelListpic;

    public PhotoViewVPAdapter(Context context, List<String> wheelPicModelListpic) {
        this.context=context;
        this.wheelPicModelListpic=wheelPicModelListpic;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh PhotoView per page, loaded with a crossfade and fit-center transform; enable()
        // is called before it is added to the container.
        PhotoView photoView = new PhotoView(context);
        GlideApp.with(context).load(wheelPicModelListpic.get(position))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.fitCenterTransform())
                .into(photoView);
        photoView.enable();
        container.addView(photoView);
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem casts it back to View.
        return photoView;
    }

    @Override
    public int getCount() {
        return wheelPicModelListpic.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
