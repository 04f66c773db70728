// Small stand-in for the AMap marker AlphaAnimation class
// (com.amap.api.maps.model.animation.AlphaAnimation), written for this app. Kept, not played.
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    final float fromAlpha, toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
