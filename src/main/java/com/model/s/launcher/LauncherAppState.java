/*
 * Lazily builds one shared state that holds the DynamicGrid, made from the application context.
 * getInstance returns null until LauncherApplication.onCreate has stored that context.
 */
package com.model.s.launcher;

import android.content.Context;

public class LauncherAppState {
    private static LauncherAppState sInstance;
    private final DynamicGrid mDynamicGrid;

    private LauncherAppState(Context context) {
        mDynamicGrid = new DynamicGrid(context);
    }

    public static LauncherAppState getInstance() {
        if (sInstance == null && LauncherApplication.getContext() != null) {
            sInstance = new LauncherAppState(LauncherApplication.getContext());
        }
        return sInstance;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }
}
