/*
 * Stand-in for Broccoli's BroccoliGradientDrawable (me.samlss.broccoli.BroccoliGradientDrawable).
 * A small replacement written for this app: a rounded rectangle whose color goes from
 * sourceColor to destinationColor and back, one way taking `milliseconds`, shaped by the
 * interpolator. It asks for a redraw each time it is drawn, so it animates while on screen.
 */
package me.samlss.broccoli;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

public class BroccoliGradientDrawable extends Drawable {

    private final int sourceColor;
    private final int destinationColor;
    private final float radius;
    private final int milliseconds;
    private final Interpolator interpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BroccoliGradientDrawable(int sourceColor, int destinationColor, float radius, int milliseconds,
                                    Interpolator interpolator) {
        this.sourceColor = sourceColor;
        this.destinationColor = destinationColor;
        this.radius = radius;
        this.milliseconds = Math.max(1, milliseconds);
        this.interpolator = interpolator;
    }

    @Override
    public void draw(Canvas canvas) {
        long t = SystemClock.uptimeMillis() % (2L * milliseconds);
        float f = t < milliseconds ? (float) t / milliseconds : 2f - (float) t / milliseconds;
        if (interpolator != null) {
            f = interpolator.getInterpolation(f);
        }
        paint.setColor(blend(sourceColor, destinationColor, f));
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
        invalidateSelf();
    }

    private static int blend(int from, int to, float f) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
