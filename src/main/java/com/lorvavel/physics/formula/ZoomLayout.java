/*
 * Adds no behaviour to ScrollView; its one constructor takes attrs, as layout inflation requires.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of a formula entry.
 */
public class ZoomLayout extends ScrollView {
    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
