/*
 * Small stand-in for the XUI class MarqueeView, written for this app from its callers: a
 * ViewFlipper that shows the item views of its MarqueeFactory one after another, each sliding up
 * into place; setInterval sets the time each one stays, startFlipping starts it.
 */
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    private static final int DEFAULT_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    private MarqueeFactory<? extends View, ?> mFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /** Shows this factory's item views instead of the previous ones. */
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        mFactory = factory;
        if (factory != null) {
            factory.attachedToMarqueeView(this);
        }
        showFactoryViews(factory);
    }

    /** Time in milliseconds each item stays before the next one slides in. */
    public void setInterval(int interval) {
        setFlipInterval(interval);
    }

    /** Shows the factory's current views, if it is still this view's factory. */
    void showFactoryViews(MarqueeFactory<? extends View, ?> factory) {
        if (factory != mFactory) {
            return;
        }
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        for (View view : mFactory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
