/*
 * Binds an AgentWebActivity's title_name text view to titleName and sends clicks on
 * return_activity to promotionClose through a debounced listener. unbind, allowed once, clears the
 * field and removes the listener.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AgentWebActivity_ViewBinding implements Unbinder {
  private AgentWebActivity target;

  private View returnActivityView;

  public AgentWebActivity_ViewBinding(AgentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentWebActivity_ViewBinding(final AgentWebActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The return view is kept only as a View and is not assigned to the activity, since it is
    // needed just for its click listener and for removing that listener in unbind.
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'promotionClose'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
  }

  @Override
  public void unbind() {
    AgentWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;

    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
