package com.twotoasters.jazzylistview.a;

import android.view.View;

/**
 * Stand-in for the list's transition effect: a row slides in from the side and fades in.
 */
public class n {
    public void animate(View row) {
        row.setAlpha(0f);
        row.setTranslationX(row.getWidth() / 2f);
        row.animate().alpha(1f).translationX(0f).setDuration(300).start();
    }
}
