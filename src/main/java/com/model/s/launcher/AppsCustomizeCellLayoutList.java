package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/** The single page of the list drawer: one app per row. */
public class AppsCustomizeCellLayoutList extends AppsCustomizeCellLayout {
    AppsCustomizeCellLayoutList(Context context, AppsCustomizePagedView pane) {
        super(context, pane);
    }

    @Override
    View createList() {
        return new ListView(getContext());
    }

    public ListView getAppsListView() {
        return (ListView) mList;
    }
}
