package com.model.s.launcher;

import android.content.Context;
import android.widget.GridView;

/** The single page of the vertical drawer: a scrolling grid. */
public class AppsCustomizeCellLayoutVertical extends AppsCustomizeCellLayout {
    AppsCustomizeCellLayoutVertical(Context context, AppsCustomizePagedView pane) {
        super(context, pane);
        mList.setVerticalScrollBarEnabled(true);
    }

    public GridView getAppsCustomizeVerticalContainer() {
        return (GridView) mList;
    }
}
