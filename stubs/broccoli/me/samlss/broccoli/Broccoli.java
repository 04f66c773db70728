/*
 * Stand-in for Broccoli (me.samlss.broccoli.Broccoli), the view placeholder ("skeleton") helper.
 * A small replacement written for this app.
 *
 * Views are registered with addPlaceholder/addPlaceholders; show() masks every registered view:
 * its background becomes the placeholder drawable (see PlaceholderParameter), a TextView's text
 * turns transparent, an ImageView's picture is hidden (image alpha 0), and the parameter's
 * animation, if any, starts. A view stays masked until clearAllPlaceholders() (views restored,
 * registrations kept, so show() can mask them again) or removeAllPlaceholders() (views restored,
 * registrations dropped). Registering a view again replaces its parameter. Main thread only.
 */
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class Broccoli {

    private static final int DEFAULT_COLOR = Color.parseColor("#DDDDDD");
    private static final float CORNER_DP = 4f;

    /** What a view looked like before it was masked. */
    private static final class Saved {
        Drawable background;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        ColorStateList textColors;
        int imageAlpha;
    }

    private final Map<View, PlaceholderParameter> placeholders = new IdentityHashMap<>();
    private final Map<View, Saved> masked = new IdentityHashMap<>();

    public Broccoli() {
    }

    /** Registers one view with its look; a parameter without a view is ignored. */
    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            placeholders.put(parameter.getView(), parameter);
        }
        return this;
    }

    /** Registers views with the default look (light grey rounded rectangle). */
    public Broccoli addPlaceholders(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    addPlaceholder(new PlaceholderParameter.Builder().setView(view).build());
                }
            }
        }
        return this;
    }

    /** Masks every registered view (again, if its parameter changed). */
    public void show() {
        for (Map.Entry<View, PlaceholderParameter> e : placeholders.entrySet()) {
            mask(e.getKey(), e.getValue());
        }
    }

    /** Restores every masked view; the registrations stay for a later show(). */
    public void clearAllPlaceholders() {
        for (View view : new ArrayList<>(masked.keySet())) {
            restore(view);
        }
    }

    /** Restores every masked view and forgets all registrations. */
    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        placeholders.clear();
    }

    private void mask(View view, PlaceholderParameter parameter) {
        if (!masked.containsKey(view)) {
            Saved saved = new Saved();
            saved.background = view.getBackground();
            saved.paddingLeft = view.getPaddingLeft();
            saved.paddingTop = view.getPaddingTop();
            saved.paddingRight = view.getPaddingRight();
            saved.paddingBottom = view.getPaddingBottom();
            if (view instanceof TextView) {
                saved.textColors = ((TextView) view).getTextColors();
            }
            if (view instanceof ImageView) {
                saved.imageAlpha = ((ImageView) view).getImageAlpha();
            }
            masked.put(view, saved);
        }
        view.setBackground(placeholderDrawable(view, parameter));
        Saved saved = masked.get(view);
        view.setPadding(saved.paddingLeft, saved.paddingTop, saved.paddingRight, saved.paddingBottom);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.TRANSPARENT);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageAlpha(0);
        }
        if (parameter.getAnimation() != null) {
            view.startAnimation(parameter.getAnimation());
        }
    }

    private void restore(View view) {
        Saved saved = masked.remove(view);
        if (saved == null) {
            return;
        }
        view.clearAnimation();
        view.setBackground(saved.background);
        view.setPadding(saved.paddingLeft, saved.paddingTop, saved.paddingRight, saved.paddingBottom);
        if (view instanceof TextView && saved.textColors != null) {
            ((TextView) view).setTextColor(saved.textColors);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageAlpha(saved.imageAlpha);
        }
    }

    private static Drawable placeholderDrawable(View view, PlaceholderParameter parameter) {
        Drawable given = parameter.getDrawable();
        if (given != null) {
            // One drawable may be given for many views: each view gets its own copy when it can.
            Drawable.ConstantState state = given.getConstantState();
            return state != null ? state.newDrawable(view.getResources()) : given;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parameter.getColor() != null ? parameter.getColor() : DEFAULT_COLOR);
        drawable.setCornerRadius(CORNER_DP * view.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
