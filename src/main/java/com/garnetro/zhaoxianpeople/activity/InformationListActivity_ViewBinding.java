/*
 * Connects InformationListActivity's annotated fields and click methods to the views in its
 * layout, and undoes that again. The constructor looks up each view by id inside the source view
 * and casts it to the field's type. For clickable views it installs a debouncing listener that
 * calls the matching activity method, and it keeps those views so their listeners can be removed
 * later. unbind may run once: it clears the activity's view fields, detaches the stored listeners
 * and drops the view references.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationListActivity_ViewBinding implements Unbinder {
  private InformationListActivity target;

  private View viewSearchTypename;

  private View viewSearchIv;

  private View viewScreen;

  private View viewNodataRefreshLayout;

  private View viewReturnActivity;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView, as the
   * activity's onCreate does.
   */
  public InformationListActivity_ViewBinding(InformationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationListActivity_ViewBinding(final InformationListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // One lookup serves both the field and the click method, so the same view is cast, stored for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.search_typename, "field 'searchTypename' and method 'search_typename'");
    target.searchTypename = Utils.castView(view, R.id.search_typename, "field 'searchTypename'", TextView.class);
    viewSearchTypename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_typename();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_Iv, "field 'searchIv' and method 'searchIv'");
    target.searchIv = Utils.castView(view, R.id.search_Iv, "field 'searchIv'", ImageView.class);
    viewSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchIv();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.searchTypenameView = Utils.findRequiredViewAsType(source, R.id.search_typename_view, "field 'searchTypenameView'", LinearLayout.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.blakBgla = Utils.findRequiredViewAsType(source, R.id.blak_bgla, "field 'blakBgla'", LinearLayout.class);
    // The screen view has no field, only a click method, so it is just stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.screen, "method 'screen'");
    viewScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.screen();
      }
    });
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    viewNodataRefreshLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
    viewReturnActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
  }

  @Override
  public void unbind() {
    InformationListActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleName = null;
    target.searchTypename = null;
    target.searchIv = null;
    target.linNoData = null;
    target.listViewLa = null;
    target.searchTypenameView = null;
    target.locationIv = null;
    target.blakBgla = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewSearchTypename.setOnClickListener(null);
    viewSearchTypename = null;
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;
    viewNodataRefreshLayout.setOnClickListener(null);
    viewNodataRefreshLayout = null;
    viewReturnActivity.setOnClickListener(null);
    viewReturnActivity = null;
  }
}
