/*
 * Connects FeedbackListActivity's annotated fields to views found under a source view and routes
 * its three click handlers through debouncing listeners. unbind undoes all of it. The one-argument
 * constructor searches the activity's whole window. The views that receive listeners are kept in
 * fields so that unbind can detach those listeners later. unbind works once; a second call throws.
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

public class FeedbackListActivity_ViewBinding implements Unbinder {
    private FeedbackListActivity target;

    /**
     * Held only so that unbind can remove the click listeners set on these views.
     */
    private View searchIvView;
    private View nodataRefreshLayoutView;
    private View returnActivityView;

    public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the member in the error raised when the id is missing or
        // the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.searchTypename = Utils.findRequiredViewAsType(source, R.id.search_typename, "field 'searchTypename'", TextView.class);
        // search_Iv is both a field and a click target, so it is looked up once, then cast into
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.search_Iv, "field 'searchIv' and method 'searchIv'");
        target.searchIv = Utils.castView(view, R.id.search_Iv, "field 'searchIv'", ImageView.class);
        searchIvView = view;
        // The debouncing listener folds rapid repeated taps into one call of the target's method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchIv();
            }
        });
        target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
        target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
        target.searchTypenameView = Utils.findRequiredViewAsType(source, R.id.search_typename_view, "field 'searchTypenameView'", LinearLayout.class);
        // nodata_refreshLayout has only a method binding, so no field is assigned here.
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
    }

    @Override
    public void unbind() {
        FeedbackListActivity target = this.target;
        // Guards against a second unbind: the first call clears target, so the next call finds it
        // null and throws.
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

        // Detaching the listeners breaks the link from the views back to the activity that the
        // anonymous listeners hold.
        searchIvView.setOnClickListener(null);
        searchIvView = null;
        nodataRefreshLayoutView.setOnClickListener(null);
        nodataRefreshLayoutView = null;
        returnActivityView.setOnClickListener(null);
        returnActivityView = null;
    }
}
