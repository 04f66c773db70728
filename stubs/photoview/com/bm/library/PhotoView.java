/*
 * Stand-in for PhotoView (com.bm.library.PhotoView), a zoomable ImageView. A small replacement
 * written for this app: a plain ImageView; after enable(), a two-finger pinch scales the view
 * between 1x and 3x (scaleX/scaleY). Taps still reach the click listener as on any ImageView.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns pinch zoom on. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(),
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            @Override
                            public boolean onScale(ScaleGestureDetector detector) {
                                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                                setScaleX(scale);
                                setScaleY(scale);
                                return true;
                            }
                        });
            }
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
