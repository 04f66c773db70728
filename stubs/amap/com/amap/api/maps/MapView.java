// Small stand-in for the AMap MapView class (com.amap.api.maps.MapView), written for this app.
// A view that shows a map: here a FrameLayout with a plain background, holding one AMap that keeps
// what the app sets. The activity forwards its lifecycle to it; onSaveInstanceState/onCreate carry
// the camera across a recreation.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFEAE6DC;
    private static final String STATE_PREFIX = "com.amap.api.maps.MapView.camera.";

    private AMap map;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
    }

    /** The one map of this view. */
    public AMap getMap() {
        if (map == null) {
            map = new AMap();
            if (destroyed) {
                map.destroy();
            }
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getMap().restoreCamera(savedInstanceState, STATE_PREFIX);
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null) {
            map.saveCamera(outState, STATE_PREFIX);
        }
    }
}
