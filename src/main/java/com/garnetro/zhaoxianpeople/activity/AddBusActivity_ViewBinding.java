/*
 * Connects AddBusActivity's three display fields and four clickable views to the activity. The
 * two-argument constructor finds each view by id under the given root and writes the field
 * references straight into the activity. It also installs debouncing click listeners that forward
 * to the matching activity method. The one-argument form uses the window's decor view as the root.
 * unbind undoes all of this and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AddBusActivity_ViewBinding implements Unbinder {
    private AddBusActivity target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View closeView;
    private View releaseView;
    private View busUserView;
    private View busLineView;

    public AddBusActivity_ViewBinding(AddBusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddBusActivity_ViewBinding(final AddBusActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has the wrong view type. The quoted text
        // names the field in that error.
        target.busCode = Utils.findRequiredViewAsType(source, R.id.bus_code, "field 'busCode'", EditText.class);
        target.busUser = Utils.findRequiredViewAsType(source, R.id.bus_user, "field 'busUser'", TextView.class);
        target.busLine = Utils.findRequiredViewAsType(source, R.id.bus_line, "field 'busLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
        closeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so the quick second tap on close
        // or release is dropped rather than forwarded.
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

    /**
     * target is cleared before anything else, which makes any second call fail at the null check
     * with IllegalStateException.
     */
    @Override
    public void unbind() {
        AddBusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to views after unbinding.
        target.busCode = null;
        target.busUser = null;
        target.busLine = null;

        // The listeners are removed as well as the references, so a click after unbind cannot
        // reach the activity.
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
