/*
 * Computes and paints a scroll thumb for an all-apps list. draw calls update each time, mapping
 * the list's scroll offset onto the thumb's travel and storing it in mThumbOffset. isNearPoint
 * tests against that stored position, so it reflects the last draw or update. dragTo runs the
 * mapping in reverse, turning a touch y into a scroll offset.
 */
package com.model.s.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.model.s.launcher.allapps.AllAppsRecyclerView;

/** The fast-scroll thumb at the right edge of a recycler view; dragging it scrolls the list. */
public class BaseRecyclerViewFastScrollBar {
    public final Point mThumbOffset = new Point(-1, -1);
    private final AllAppsRecyclerView mRv;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int mThumbWidth;
    final int mThumbHeight;
    private final int mTouchInset;

    public BaseRecyclerViewFastScrollBar(AllAppsRecyclerView rv) {
        mRv = rv;
        float density = rv.getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (4 * density);
        mThumbHeight = (int) (48 * density);
        // Negative, so isNearPoint widens the hit area by 24 dp left of, above and below the
        // thumb.
        mTouchInset = (int) (-24 * density);
        mPaint.setColor(0x99888888);
    }

    /** Places the thumb from the list's scroll position. */
    public void update() {
        int range = mRv.computeVerticalScrollRange() - mRv.computeVerticalScrollExtent();
        int track = mRv.getHeight() - mRv.ScrollBarPadding - mThumbHeight;
        // With density 2, height 800, no padding and range 1000, track is 704, so offset 500 gives
        // y 352. The long cast keeps the product from overflowing int.
        int y = range <= 0 ? 0 : (int) ((long) track * mRv.computeVerticalScrollOffset() / range);
        mThumbOffset.set(mRv.getWidth() - mThumbWidth, y);
    }

    public boolean isNearPoint(int x, int y) {
        return x >= mThumbOffset.x + mTouchInset && x <= mRv.getWidth()
                && y >= mThumbOffset.y + mTouchInset && y <= mThumbOffset.y + mThumbHeight - mTouchInset;
    }

    /** Scrolls the list so the thumb follows a drag to y. */
    public void dragTo(int y) {
        int track = Math.max(1, mRv.getHeight() - mRv.ScrollBarPadding - mThumbHeight);
        int range = mRv.computeVerticalScrollRange() - mRv.computeVerticalScrollExtent();
        // Subtracting half the thumb centers it on the finger, and the result is clamped to
        // 0..track. With track 704, range 1000 and y 400, target is 500.
        int target = (int) ((long) range * Math.max(0, Math.min(track, y - mThumbHeight / 2)) / track);
        mRv.scrollBy(0, target - mRv.computeVerticalScrollOffset());
    }

    public void draw(Canvas canvas) {
        update();
        if (mRv.computeVerticalScrollRange() > mRv.getHeight()) {
            canvas.drawRect(mThumbOffset.x, mThumbOffset.y, mThumbOffset.x + mThumbWidth,
                    mThumbOffset.y + mThumbHeight, mPaint);
        }
    }
}
