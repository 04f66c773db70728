/*
 * Small stand-in for the XUI class BadgeView, written for this app from its callers: a small red
 * TextView (white text, a number, or a dot for "") laid over a corner of its target. bindTarget
 * puts the target into a FrameLayout that takes the target's place and layout params in its
 * parent, and adds the badge to that FrameLayout; the target itself keeps its id. The badge is
 * GONE until a number above 0 or a non-null text is set.
 */
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView implements Badge {

    private static final int BADGE_COLOR = 0xFFE84E40;
    private static final int MAX_NUMBER = 99;

    private final float mDensity;
    private int mGravity = Gravity.END | Gravity.TOP;
    private View mTarget;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMaxLines(1);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(100 * mDensity);
        setBackground(background);
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        // A negative number hides the badge here, just as 0 does. In XUI's badge, a negative
        // number shows a plain dot instead.
        if (badgeNumber <= 0) {
            return setBadgeText(null);
        }
        return setBadgeText(badgeNumber > MAX_NUMBER ? MAX_NUMBER + "+" : String.valueOf(badgeNumber));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        if (badgeText == null) {
            setText("");
            setVisibility(GONE);
            return this;
        }
        setText(badgeText);
        if (badgeText.isEmpty()) {
            int dot = dp(8);
            setPadding(0, 0, 0, 0);
            setMinWidth(dot);
            setMinimumWidth(dot);
            setMinHeight(dot);
            setMinimumHeight(dot);
            setMaxHeight(dot);
        } else {
            setPadding(dp(4), dp(1), dp(4), dp(1));
            setMinWidth(dp(16));
            setMinimumWidth(dp(16));
            setMinHeight(dp(16));
            setMinimumHeight(dp(16));
            setMaxHeight(Integer.MAX_VALUE);
        }
        setVisibility(VISIBLE);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // This stub accepts any gravity. XUI's badge accepts only its supported corner and centre
        // combinations and throws for any other value.
        mGravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = gravity;
            setLayoutParams(params);
        }
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalArgumentException("BadgeView: the target view is null");
        }
        if (targetView == mTarget && getParent() != null) {
            return this;
        }
        ViewParent parent = targetView.getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalStateException("BadgeView: the target view must have a parent");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup container;
        if (parent instanceof TargetContainer) {
            container = (ViewGroup) parent;
        } else {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            group.removeViewAt(index);
            container = new TargetContainer(getContext());
            container.setVisibility(targetView.getVisibility());
            group.addView(container, index, targetParams);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        mTarget = targetView;
        return this;
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    /** The FrameLayout that takes a target's place; it holds the target and its badges. */
    private static final class TargetContainer extends FrameLayout {
        TargetContainer(Context context) {
            super(context);
        }
    }
}
