package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.twotoasters.jazzylistview.a.n;

/**
 * Stand-in for the JazzyListView library: a ListView that runs its transition effect on each row
 * as the row scrolls into view.
 */
public class JazzyListView extends ListView implements AbsListView.OnScrollListener {
    private n effect;
    private int firstShown = 0;
    private int lastShown = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call replaces this listener and stops the effects here,
        // unlike the library, which forwards such a listener alongside its own.
        setOnScrollListener(this);
    }

    public void setTransitionEffect(n effect) {
        this.effect = effect;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        for (int position = firstVisibleItem; effect != null && position <= lastVisibleItem; position++) {
            if (position < firstShown || position > lastShown) {
                effect.animate(getChildAt(position - firstVisibleItem));
            }
        }
        firstShown = firstVisibleItem;
        lastShown = lastVisibleItem;
    }
}
