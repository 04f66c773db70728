/*
 * Binds MyBusActivity's three view fields from the layout and routes clicks on four views to its
 * close, release, user-list and bus-line methods. The listeners are debounced, letting only one
 * click through per main-thread cycle. The clickable views are held here only so unbind can clear
 * their listeners; unbind nulls the activity's fields and may be called once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class MyBusActivity_ViewBinding implements Unbinder {
  private MyBusActivity target;

  private View closeView;
  private View releaseView;
  private View busUserView;
  private View busLineView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public MyBusActivity_ViewBinding(MyBusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBusActivity_ViewBinding(final MyBusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // field types must agree.
    target.busCode = Utils.findRequiredViewAsType(source, R.id.bus_code, "field 'busCode'", TextView.class);
    target.busLine = Utils.findRequiredViewAsType(source, R.id.bus_line, "field 'busLine'", TextView.class);
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    // Clickable views without a matching field are looked up untyped and kept only for their
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_user_view, "method 'userSearchView'");
    busUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line_view, "method 'homepageBusList'");
    busLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageBusList();
      }
    });
  }

  @Override
  public void unbind() {
    MyBusActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busCode = null;
    target.busLine = null;
    target.sbMd = null;

    // Detaching the listeners drops their captured reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    busUserView.setOnClickListener(null);
    busUserView = null;
    busLineView.setOnClickListener(null);
    busLineView = null;
  }
}
