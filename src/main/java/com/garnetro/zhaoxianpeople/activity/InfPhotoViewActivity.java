/*
 * Shows full-screen images from a comma-separated "filepath" extra in a ViewPager, opening at the
 * "item" index and showing a current/total counter in photoViewPtv. The counter is set once from
 * the start index, then rewritten on each page change, with item tracking the page shown.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.PhotoViewVPAdapter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InfPhotoViewActivity extends Activity {

    @BindView(R.id.photo_view_ptv)
    TextView photoViewPtv;

    MiniLoadingDialog mMiniLoadingDialog;
    Context context;

    PhotoViewVPAdapter adapter;

    @BindView(R.id.myquestionanswerviewpager)
    ViewPager viewPager;

    private Intent intent;

    String filePath;
    String userIcon;
    String[] strs;
    int item = 0;
    List<String> wheelPicModelListpic = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_infphoto_view);
        ButterKnife.bind(this);

        context = this;
        photoViewPtv.setVisibility(View.VISIBLE);

        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("上传中...");

        intent = getIntent();
        filePath = intent.getStringExtra("filepath");
        userIcon = intent.getStringExtra("userIcon");
        // Defaults to page 0 when the caller passes no index.
        item = intent.getIntExtra("item", 0);

        // For example, "a.jpg,b.jpg,c.jpg" gives three pages. String.split drops trailing empty
        // strings, so a trailing comma adds no page, but an empty entry between two commas does
        // become a page.
        strs = filePath.split(",");

        for (int i = 0; i < strs.length; i++) {

            wheelPicModelListpic.add(strs[i]);
        }
        //适配器
        adapter = new PhotoViewVPAdapter(context, wheelPicModelListpic);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(item);
        // Shown one-based, so item 0 of three pages reads 1/3.
        photoViewPtv.setText((item + 1) + "/" + wheelPicModelListpic.size());
        //每次滑动设置当前页码
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Updated only in onPageSelected; the setCurrentItem call above does not reach
                // this listener, because the listener is added after it.
                item = position;
                photoViewPtv.setText((item + 1) + "/" + wheelPicModelListpic.size());

            }
        });
    }

    /**
     * Only finishes the activity; nothing is returned to the caller.
     */
    @OnClick(R.id.photo_close)
    public void photoClose() {
        finish();
    }

}
