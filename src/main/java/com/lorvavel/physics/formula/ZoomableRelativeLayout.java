/*
 * Zooms through the View pivot and scale properties, which change only drawing, not layout or
 * touch bounds.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that a pinch scales about the fingers' focus point.
 */
public class ZoomableRelativeLayout extends RelativeLayout {
    public ZoomableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoom(float scale, float focusX, float focusY) {
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Leaves the pivot where the last setZoom put it, which has no effect while the scale is 1.
     */
    public void reset() {
        setScaleX(1);
        setScaleY(1);
    }
}
