/*
 * A RecyclerView that draws a fast-scroll bar over its content and lets a touch near the bar drag
 * it. The choice is made once per gesture on ACTION_DOWN and held in mDraggingThumb until the
 * gesture ends, so a whole gesture goes either to the bar or to normal scrolling.
 */
package com.model.s.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.BaseRecyclerViewFastScrollBar;

/** The N-style drawer list, with a fast-scroll bar. */
public class AllAppsRecyclerView extends RecyclerView {
    public int ScrollBarPadding;
    private final BaseRecyclerViewFastScrollBar mScrollbar;
    private boolean mDraggingThumb;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this);
    }

    public BaseRecyclerViewFastScrollBar getmScrollbar() {
        return mScrollbar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a down event near the thumb starts a drag; later events of the same gesture
            // reuse this result.
            mDraggingThumb = mScrollbar.isNearPoint((int) e.getX(), (int) e.getY());
        }
        // Returning true takes the gesture from the children, so onTouchEvent receives the drag.
        return mDraggingThumb || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mDraggingThumb) {
            return super.onTouchEvent(e);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Up or cancel ends the drag, so the next gesture is tested again.
            mDraggingThumb = false;
        } else {
            mScrollbar.dragTo((int) e.getY());
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the list and its children, so the bar sits on top.
        mScrollbar.draw(canvas);
    }
}
