/*
 * Wires a FreerideActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches click listeners that forward to activity
 * methods, and unbind reverses all of this. The five clicked views are kept in this object's own
 * fields because each listener must be detached from the exact view it was set on. The constructor
 * must run after the activity's content view is set, and unbind may run at most once after it.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class FreerideActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FreerideActivity target;

  private View nodataRefreshLayoutClickView;

  private View closeClickView;

  private View releaseClickView;

  private View dateClickView;

  private View timeClickView;

  @UiThread
  public FreerideActivity_ViewBinding(FreerideActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's content; it must be called after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreerideActivity_ViewBinding(final FreerideActivity target, View source) {
    this.target = target;

    View view;
    target.startShifts = Utils.findRequiredViewAsType(source, R.id.startShifts, "field 'startShifts'", EditText.class);
    target.endShifts = Utils.findRequiredViewAsType(source, R.id.endShifts, "field 'endShifts'", EditText.class);
    target.afterShifts = Utils.findRequiredViewAsType(source, R.id.afterShifts, "field 'afterShifts'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.freerideView = Utils.findRequiredViewAsType(source, R.id.freeride_view, "field 'freerideView'", LinearLayout.class);
    // This view is both stored in a field and clicked, so it is found once as a plain View, cast
    // for the field and reused for the listener; the description names both uses so an error for a
    // missing view covers either.
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshLayoutClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
    // nodataRefreshLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.carStutas = Utils.findRequiredViewAsType(source, R.id.car_stutas, "field 'carStutas'", TextView.class);
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    // Views used only for clicks get no field on the activity; this object keeps them so unbind
    // can clear their listeners.
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_view, "method 'userSearchView'");
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_view, "method 'homepageBusList'");
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageBusList();
      }
    });
  }

  @Override
  public void unbind() {
    FreerideActivity target = this.target;
    // A second unbind throws here instead of nulling fields twice; clearing target on the next
    // line is what makes this guard hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree, so later code
    // that touches them sees null rather than a detached view.
    target.startShifts = null;
    target.endShifts = null;
    target.afterShifts = null;
    target.date = null;
    target.time = null;
    target.freerideView = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.carStutas = null;
    target.sbMd = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds an
    // anonymous listener that captured the activity.
    nodataRefreshLayoutClickView.setOnClickListener(null);
    nodataRefreshLayoutClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    releaseClickView.setOnClickListener(null);
    releaseClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
