/*
 * Wires TakingPsHandActivity's views. Each required view is looked up under the source view,
 * stored into the matching activity field where one exists, and given a debouncing click listener
 * that calls the activity's handler method. The views are kept in fields so unbind can detach
 * their listeners and null the activity fields. unbind works only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class TakingPsHandActivity_ViewBinding implements Unbinder {
    private TakingPsHandActivity target;
    private View viewPic0;
    private View viewPic1;
    private View viewPic2;
    private View viewTakingPsHandTs;
    private View viewRelease;
    private View viewClose;
    private View viewPromotionPhoto;

    /**
     * Uses the window's decor view as the root, so the layout must already be set. onCreate calls
     * ButterKnife.bind only after setContentView.
     */
    public TakingPsHandActivity_ViewBinding(TakingPsHandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TakingPsHandActivity_ViewBinding(final TakingPsHandActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.pic_0, "field 'pic0' and method 'pic_0'");
        target.pic0 = Utils.castView(view, R.id.pic_0, "field 'pic0'", ImageView.class);
        viewPic0 = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pic_0();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_1, "field 'pic1' and method 'pic_1'");
        target.pic1 = Utils.castView(view, R.id.pic_1, "field 'pic1'", ImageView.class);
        viewPic1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pic_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_2, "field 'pic2' and method 'pic_2'");
        target.pic2 = Utils.castView(view, R.id.pic_2, "field 'pic2'", ImageView.class);
        viewPic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pic_2();
            }
        });
        // content has no click handler, so it is only looked up and cast, and no view reference is
        // kept for it.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.takingPsHand_tishi, "method 'takingPsHandTs'");
        viewTakingPsHandTs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takingPsHandTs();
            }
        });
        view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
        viewRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.promotion_photo_view, "method 'promotionPhoto'");
        viewPromotionPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promotionPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        TakingPsHandActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pic0 = null;
        target.pic1 = null;
        target.pic2 = null;
        target.content = null;

        // Removing the listeners drops their references to the activity.
        viewPic0.setOnClickListener(null);
        viewPic0 = null;
        viewPic1.setOnClickListener(null);
        viewPic1 = null;
        viewPic2.setOnClickListener(null);
        viewPic2 = null;
        viewTakingPsHandTs.setOnClickListener(null);
        viewTakingPsHandTs = null;
        viewRelease.setOnClickListener(null);
        viewRelease = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewPromotionPhoto.setOnClickListener(null);
        viewPromotionPhoto = null;
    }
}
