/*
 * Connects AddFollowListActivity's five view fields and three click-only views to the activity.
 * The two-argument constructor finds each view by id under the given root and assigns the fields
 * directly on the activity. It then attaches debouncing listeners that forward clicks to
 * nodataRefreshLayout, returnActivity and searchIv. The one-argument form uses the window's decor
 * view as the root. unbind releases the fields and listeners and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddFollowListActivity_ViewBinding implements Unbinder {
    private AddFollowListActivity target;

    /**
     * These keep only the three clickable views, so unbind can detach their listeners later.
     */
    private View nodataRefreshLayoutView;
    private View returnActivityView;
    private View searchTvView;

    public AddFollowListActivity_ViewBinding(AddFollowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddFollowListActivity_ViewBinding(final AddFollowListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent or the view has another type, using the quoted
        // field name in the error. The activity's initView relies on these fields being set by the
        // time ButterKnife.bind returns.
        target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
        target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
        // The retry view on the empty screen forwards to nodataRefreshLayout, which starts a
        // page-1 reload.
        view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
        nodataRefreshLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nodataRefreshLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
        returnActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.returnActivity();
            }
        });
        // The search_tv view is bound to searchIv, which restarts the list from page 1 with the
        // current text.
        view = Utils.findRequiredView(source, R.id.search_tv, "method 'searchIv'");
        searchTvView = view;
        // The debouncing listener drops a rapid second tap, so a double tap does not start two
        // searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchIv();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw IllegalStateException.
     */
    @Override
    public void unbind() {
        AddFollowListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and detaching the listeners leaves no path from the views back to the
        // activity.
        target.linNoData = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.listViewLa = null;
        target.searchEd = null;

        nodataRefreshLayoutView.setOnClickListener(null);
        nodataRefreshLayoutView = null;
        returnActivityView.setOnClickListener(null);
        returnActivityView = null;
        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
