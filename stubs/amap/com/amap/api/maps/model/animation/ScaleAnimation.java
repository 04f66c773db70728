// Small stand-in for the AMap marker ScaleAnimation class
// (com.amap.api.maps.model.animation.ScaleAnimation), written for this app. Kept, not played.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
