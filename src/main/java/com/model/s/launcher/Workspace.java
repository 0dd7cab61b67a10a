/*
 * Holds pages as children and shows one at a time by switching visibility. The index chosen in
 * setCurrentPage is kept in mCurrentPage, and getParentCellLayoutForView finds the page that holds
 * a given view.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** The desktop: its children are the CellLayout pages; only the current page is shown. */
public class Workspace extends FrameLayout {
    private int mCurrentPage;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCurrentPage(0);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // Clamps to the pages that exist: with 3 pages, 5 becomes 2 and -1 becomes 0. With no
        // children the result is max(0, -1) = 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurrentPage ? VISIBLE : GONE);
        }
    }

    public CellLayout getParentCellLayoutForView(View v) {
        // Walks up the ancestors and returns the first CellLayout that is a direct child of this
        // workspace, or null when there is none.
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof CellLayout && ((View) p).getParent() == this) {
                return (CellLayout) p;
            }
        }
        return null;
    }

    public boolean isInOverviewMode() {
        return false;
    }
}
