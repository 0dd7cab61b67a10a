/*
 * The data-loading contract implemented by DIYThemeBiz.
 */
package com.model.s.launcher.diytheme.model;

import android.widget.ProgressBar;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

/**
 * Loads the DIY theme data: decorations, icon packs and wallpapers.
 */
public interface IDIYThemeBiz {

    /**
     * Reports the result asynchronously through the listener, and only while the bar is visible.
     */
    void getDecorate(OnLoadDataListener<List<DecorateBean>> mListener, ProgressBar bar, Runnable runnable);

    void getThemeIcon(OnLoadDataListener<List<ThemeIconBeans>> listener, ProgressBar dataBar, Runnable mUpdateRunnable);

    /**
     * Synchronous and local; it may return null.
     */
    List<WallpaperDataBeans> getWallpaper();
}
