/*
 * Stand-in for Broccoli's PlaceholderParameter (me.samlss.broccoli.PlaceholderParameter) and its
 * Builder. A small replacement written for this app: which view gets a placeholder and how it
 * looks. Look, in order of precedence: the drawable given, else a rounded rectangle of the color
 * given, else a light grey rounded rectangle. An animation, if given, runs on the view while the
 * placeholder shows.
 */
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

public class PlaceholderParameter {

    private final View view;
    private final Drawable drawable;
    private final Integer color;
    private final Animation animation;

    private PlaceholderParameter(Builder builder) {
        this.view = builder.view;
        this.drawable = builder.drawable;
        this.color = builder.color;
        this.animation = builder.animation;
    }

    View getView() {
        return view;
    }

    Drawable getDrawable() {
        return drawable;
    }

    /** The color given to the Builder, or null. */
    Integer getColor() {
        return color;
    }

    Animation getAnimation() {
        return animation;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;
        private Integer color;
        private Animation animation;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
