package com.drateno.customview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView placed inside another scrolling list. While nested scrolling is enabled and it can
 * scroll, it keeps the gesture from the parent so the inner list scrolls on its own.
 */
public class ScrollRecylerView extends RecyclerView {

    public ScrollRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && isNestedScrollingEnabled()
                && (canScrollVertically(1) || canScrollVertically(-1))) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
