/*
 * Binds MassgeActivity's four form views by id and routes clicks on the release, close,
 * user-search and area-search views to their handler methods through debouncing listeners. Each
 * clickable view is kept in a field so unbind can detach its listener. After unbind clears
 * everything, a second call throws.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class MassgeActivity_ViewBinding implements Unbinder {
  private MassgeActivity target;

  private View releaseView;

  private View closeView;

  private View userSearchView;

  private View areaSearchView;

  public MassgeActivity_ViewBinding(MassgeActivity target) {
    // Uses the activity's decor view as the lookup root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MassgeActivity_ViewBinding(final MassgeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type, so a layout change shows up at bind time.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.userSearch = Utils.findRequiredViewAsType(source, R.id.user_search, "field 'userSearch'", TextView.class);
    target.areaSearch = Utils.findRequiredViewAsType(source, R.id.area_search, "field 'areaSearch'", TextView.class);
    target.isImportant = Utils.findRequiredViewAsType(source, R.id.isImportant, "field 'isImportant'", SwitchButton.class);
    View view;
    // The description text names the target method, so a missing view is reported against the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap on release does not open two confirmation dialogs.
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
    view = Utils.findRequiredView(source, R.id.user_search_view, "method 'userSearchView'");
    userSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_search_view, "method 'areaSearchView'");
    areaSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.areaSearchView();
      }
    });
  }

  @Override
  public void unbind() {
    MassgeActivity target = this.target;
    // Clearing target first means a second unbind call fails fast instead of touching fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.userSearch = null;
    target.areaSearch = null;
    target.isImportant = null;

    // Each stored view has its listener removed so it can no longer call into the activity once
    // bindings are cleared.
    releaseView.setOnClickListener(null);
    releaseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    userSearchView.setOnClickListener(null);
    userSearchView = null;
    areaSearchView.setOnClickListener(null);
    areaSearchView = null;
  }
}
