/*
 * A one-column ListView page. Because it is an AbsListView, the base class wires its row clicks
 * and attaches the shared adapter on load.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** A vertical page whose rows are listed by category. */
public class AppsCustomizeCellLayoutVerticalCategory extends AppsCustomizeCellLayout {
    AppsCustomizeCellLayoutVerticalCategory(Context context, AppsCustomizePagedView pane) {
        super(context, pane);
    }

    @Override
    View createList() {
        return new ListView(getContext());
    }

    public AbsListView getCategoryListView() {
        return (AbsListView) mList;
    }
}
