/*
 * Binds InfPhotoViewActivity's viewPager and photoViewPtv fields by id and routes clicks on
 * photo_close to photoClose; unbind clears both fields and the listener, and throws if called a
 * second time.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class InfPhotoViewActivity_ViewBinding implements Unbinder {
  private InfPhotoViewActivity target;

  private View photoCloseClickView;

  @UiThread
  public InfPhotoViewActivity_ViewBinding(InfPhotoViewActivity target) {
    // Uses the decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfPhotoViewActivity_ViewBinding(final InfPhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myquestionanswerviewpager, "field 'viewPager'", ViewPager.class);
    target.photoViewPtv = Utils.findRequiredViewAsType(source, R.id.photo_view_ptv, "field 'photoViewPtv'", TextView.class);
    // photo_close has no field on the activity; this reference exists only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.photo_close, "method 'photoClose'");
    photoCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoClose();
      }
    });
  }

  @Override
  public void unbind() {
    InfPhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.photoViewPtv = null;

    // Removing the listener drops the anonymous class that captured target.
    photoCloseClickView.setOnClickListener(null);
    photoCloseClickView = null;
  }
}
