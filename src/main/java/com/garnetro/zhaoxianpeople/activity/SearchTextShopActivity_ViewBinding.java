/*
 * Connects SearchTextShopActivity's keyword EditText to its content field and forwards clicks on
 * the release and close buttons to promotionRelease and promotionClose. Building it before the
 * layout is set fails, because every id is required. unbind reverses the work and throws on a
 * second call.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class SearchTextShopActivity_ViewBinding implements Unbinder {
  private SearchTextShopActivity target;

  private View releaseView;

  private View closeView;

  public SearchTextShopActivity_ViewBinding(SearchTextShopActivity target) {
    // Searches the whole activity window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SearchTextShopActivity_ViewBinding(final SearchTextShopActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    releaseView = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    // Debounced, so a fast double tap on release runs promotionRelease once instead of saving and
    // finishing twice.
    releaseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
  }

  @Override
  public void unbind() {
    SearchTextShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.content = null;

    releaseView.setOnClickListener(null);
    releaseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
