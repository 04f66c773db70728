// Small stand-in for the AMap marker Animation class (com.amap.api.maps.model.animation.Animation),
// written for this app. Keeps its settings only; the stand-in map plays no animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    long duration;
    int repeatCount;
    Interpolator interpolator;

    Animation() {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Extra runs after the first one; -1 repeats without end. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
