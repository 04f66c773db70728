/*
 * Connects AddCommodityActivity's seven view fields and six clickable views to the activity. The
 * two-argument constructor looks each view up by id under the given root and assigns the field
 * directly on the activity. It then installs debouncing listeners that call the named activity
 * method. Two views, pic_0 and promotion_photo_view, serve both as a field and as a click target,
 * so they are found once and then cast. The rest are either plain fields or click-only views.
 * unbind clears all fields and listeners and must be called at most once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AddCommodityActivity_ViewBinding implements Unbinder {
    private AddCommodityActivity target;

    /**
     * These hold only the click-target views, so unbind can remove their listeners. The plain
     * field views are not kept here.
     */
    private View pic0View;
    private View promotionPhotoClickView;
    private View releaseView;
    private View closeView;
    private View commoditytypeClickView;
    private View commoditynumClickView;

    public AddCommodityActivity_ViewBinding(AddCommodityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The one-argument constructor passes the window's decor view as source, so every id must
     * exist somewhere in the activity's content.
     */
    public AddCommodityActivity_ViewBinding(final AddCommodityActivity target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        // Found once without a type check, kept as the click target, then cast to ImageView for
        // the pic0 field. A view of another type makes castView throw, naming the field.
        view = Utils.findRequiredView(source, R.id.pic_0, "field 'pic0' and method 'pic_0'");
        target.pic0 = Utils.castView(view, R.id.pic_0, "field 'pic0'", ImageView.class);
        pic0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pic_0();
            }
        });
        // Same pattern as pic_0: one lookup feeds both the promotionPhotoView field and its click
        // listener.
        view = Utils.findRequiredView(source, R.id.promotion_photo_view, "field 'promotionPhotoView' and method 'promotionPhoto'");
        target.promotionPhotoView = Utils.castView(view, R.id.promotion_photo_view, "field 'promotionPhotoView'", ImageView.class);
        promotionPhotoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionPhoto();
            }
        });
        // These four are display or input fields only and get no listeners.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.commoditytype = Utils.findRequiredViewAsType(source, R.id.commoditytype, "field 'commoditytype'", TextView.class);
        target.commoditynum = Utils.findRequiredViewAsType(source, R.id.commoditynum, "field 'commoditynum'", TextView.class);
        target.pir = Utils.findRequiredViewAsType(source, R.id.pir, "field 'pir'", EditText.class);
        // The release, close, commodity type and commodity number views are click-only, so they
        // get a listener but no field.
        view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionClose();
            }
        });
        // The click target here is the commoditytypeview container, not the commoditytype label
        // bound as a field.
        view = Utils.findRequiredView(source, R.id.commoditytypeview, "method 'commodityType'");
        commoditytypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commodityType();
            }
        });
        view = Utils.findRequiredView(source, R.id.commoditynumview, "method 'commodityNum'");
        commoditynumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commodityNum();
            }
        });
    }

    /**
     * Clearing target first makes a repeat call throw IllegalStateException instead of unbinding
     * twice.
     */
    @Override
    public void unbind() {
        AddCommodityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven fields are nulled, including pic0 and promotionPhotoView, whose listeners are
        // removed separately below.
        target.content = null;
        target.pic0 = null;
        target.promotionPhotoView = null;
        target.name = null;
        target.commoditytype = null;
        target.commoditynum = null;
        target.pir = null;

        // Every stored click view drops its listener and its reference, so no callback can reach
        // the activity after unbind.
        pic0View.setOnClickListener(null);
        pic0View = null;
        promotionPhotoClickView.setOnClickListener(null);
        promotionPhotoClickView = null;
        releaseView.setOnClickListener(null);
        releaseView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        commoditytypeClickView.setOnClickListener(null);
        commoditytypeClickView = null;
        commoditynumClickView.setOnClickListener(null);
        commoditynumClickView = null;
    }
}
