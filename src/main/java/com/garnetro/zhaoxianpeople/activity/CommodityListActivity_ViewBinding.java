/*
 * Connects CommodityListActivity's annotated fields and click methods to views found under a root
 * view, and unbind reverses this. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup is required, so a missing id fails binding at once instead of
 * leaving a null field. Clickable views are also kept in the view7f… fields so unbind can detach
 * their listeners, including search_tv and nodata_refreshLayout, which have no field in the
 * activity.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class CommodityListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that bindings are already cleared.
     */
    private CommodityListActivity target;

    private View returnActivityView;

    private View commodityView;

    private View nodataRefreshLayoutView;

    private View searchTvView;

    private View addCommodityView;

    private View phoneShopView;

    /**
     * Convenience form for activities, binding against the whole window content.
     */
    public CommodityListActivity_ViewBinding(CommodityListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommodityListActivity_ViewBinding(final CommodityListActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: look it up, cast it into the activity field, keep it for
        // unbind, then attach the listener.
        View view;
        target.flowlayoutNormalSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_normal_select, "field 'flowlayoutNormalSelect'", FlowTagLayout.class);
        target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.commodity, "field 'commodity' and method 'returnActivity'");
        target.commodity = Utils.castView(view, R.id.commodity, "field 'commodity'", TextView.class);
        commodityView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so returnActivity is not run twice
        // by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.returnActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_commodity, "field 'addCommodity' and method 'addCommodity'");
        target.addCommodity = Utils.castView(view, R.id.add_commodity, "field 'addCommodity'", TextView.class);
        addCommodityView = view;
        // Routes taps on add_commodity to addCommodity, which opens the empty new-item form.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCommodity();
            }
        });
        target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.phone_shop, "field 'phoneShop' and method 'phoneShop'");
        target.phoneShop = Utils.castView(view, R.id.phone_shop, "field 'phoneShop'", ImageView.class);
        phoneShopView = view;
        // Routes taps on phone_shop to phoneShop, which calls only when a shop phone extra is
        // present.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneShop();
            }
        });
        target.phoneShopview = Utils.findRequiredViewAsType(source, R.id.phone_shopview, "field 'phoneShopview'", LinearLayout.class);
        target.flowlayoutNormalView = Utils.findRequiredViewAsType(source, R.id.flowlayout_normal_view, "field 'flowlayoutNormalView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.return_activity, "field 'returnActivity' and method 'finishRA'");
        target.returnActivity = Utils.castView(view, R.id.return_activity, "field 'returnActivity'", ImageView.class);
        returnActivityView = view;
        // The back button simply finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishRA();
            }
        });
        // A method-only binding: the view is used for its click and not stored in the activity.
        view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
        nodataRefreshLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nodataRefreshLayout();
            }
        });
        // The search button triggers searchTv, which checks for non-blank input before reloading.
        view = Utils.findRequiredView(source, R.id.search_tv, "method 'searchTv'");
        searchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchTv();
            }
        });
    }

    /**
     * Calling unbind a second time throws, because target is already null.
     */
    @Override
    public void unbind() {
        CommodityListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the marker is in place even if a later step fails.
        this.target = null;

        target.flowlayoutNormalSelect = null;
        target.linNoData = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.listViewLa = null;
        target.commodity = null;
        target.addCommodity = null;
        target.searchEd = null;
        target.searchView = null;
        target.phoneShop = null;
        target.phoneShopview = null;
        target.flowlayoutNormalView = null;
        target.returnActivity = null;

        // Listeners are detached so the released views no longer hold references to the activity.
        commodityView.setOnClickListener(null);
        commodityView = null;
        addCommodityView.setOnClickListener(null);
        addCommodityView = null;
        phoneShopView.setOnClickListener(null);
        phoneShopView = null;
        returnActivityView.setOnClickListener(null);
        returnActivityView = null;
        nodataRefreshLayoutView.setOnClickListener(null);
        nodataRefreshLayoutView = null;
        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
