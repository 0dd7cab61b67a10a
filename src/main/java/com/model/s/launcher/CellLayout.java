/*
 * Lays out children in a uniform grid. onMeasure sizes every child to exactly one cell, and makes
 * cells square when the height isn't fixed. onLayout places each child at its LayoutParams cell.
 * mCountX and mCountY drive both, and pointToCell too. A caller can move children by editing their
 * LayoutParams and marking placement dirty, then call revertState to restore the cells stored in
 * each child's ItemInfo tag.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A grid of countX by countY equal cells; each child sits in the cell its LayoutParams name. */
public class CellLayout extends ViewGroup {
    /**
     * Both counts are divisors in the cell size math, so they must be positive.
     */
    private int mCountX = 4, mCountY = 4;
    private boolean mItemPlacementDirty;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX, cellY;

        public LayoutParams(int cellX, int cellY) {
            // The MATCH_PARENT sizes go unused, since onMeasure gives each child exactly one cell.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** When placements are dirty, moves every child back to the cell its item records. */
    public void revertState() {
        // A clean grid returns at once without a relayout.
        if (!mItemPlacementDirty) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children without an ItemInfo tag keep their current cell.
            if (child.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) child.getTag();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
            }
        }
        mItemPlacementDirty = false;
        requestLayout();
    }

    public void addViewToCell(View child, int cellX, int cellY) {
        // The cell isn't checked for an occupant. If two children share one, getChildAt(int, int)
        // returns the one with the lowest index.
        addView(child, new LayoutParams(cellX, cellY));
    }

    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) return child;
        }
        return null;
    }

    /** Cell under a point in this view's coordinates, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        // The floor of 1 avoids division by zero before layout. With width 400, no padding and 4
        // columns, cw is 100: x 250 gives column 2, and x 450 clamps to 3.
        int cw = Math.max(1, getCellWidth()), ch = Math.max(1, getCellHeight());
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / cw));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / ch));
    }

    int getCellWidth() {
        // Integer division: a 403 px inner width over 4 columns gives 100 px cells and leaves 3 px
        // unused at the right.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / mCountX;
    }

    int getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / mCountY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int cw = Math.max(0, (w - getPaddingLeft() - getPaddingRight()) / mCountX);
        // Without an exact height the cells are square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: cells 100 wide, 4 rows and 10 px top and bottom padding make h 420.
            h = cw * mCountY + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(w, h);
        int ch = Math.max(0, (h - getPaddingTop() - getPaddingBottom()) / mCountY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cw = getCellWidth(), ch = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = getPaddingLeft() + lp.cellX * cw, y = getPaddingTop() + lp.cellY * ch;
            // With padding 8, cw 100 and cellX 2, the child spans x 208 to 308.
            child.layout(x, y, x + cw, y + ch);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onLayout, getChildAt and revertState cast every child's params to this class's
        // LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }
}
