/*
 * Connects PhotoViewActivity to its layout. The constructor finds the photo view and the image
 * text view by ID, checks their types and stores them in the activity's fields. It routes clicks
 * on those two views, and on the close button, to photoView, image and photoClose through
 * debouncing listeners. Every clicked view is also kept here, so unbind, which may run only once,
 * can remove the listeners and clear the fields.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.garnetro.zhaoxianpeople.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View photoViewView;

  private View imageView;

  private View photoCloseView;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Uses the window's decor view as root, so the layout must already be set; onCreate binds
    // right after setContentView, which meets this.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    // The photo view is both a field and a click target, so one lookup feeds both. A missing or
    // mistyped view throws here.
    View view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'photoView'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    photoViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoView();
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'image'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", TextView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.image();
      }
    });
    // The close button has no field on the activity, so this reference is the only way unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.photo_close, "method 'photoClose'");
    photoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoClose();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // Repeat calls throw, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.image = null;

    photoViewView.setOnClickListener(null);
    photoViewView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    photoCloseView.setOnClickListener(null);
    photoCloseView = null;
  }
}
