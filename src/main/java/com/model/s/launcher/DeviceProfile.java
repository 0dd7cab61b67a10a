package com.model.s.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

/** The grid sizes of the desktop and the drawer, as SettingData stored them (keys of its setters). */
public class DeviceProfile {
    public float numRows;
    public float numColumns;
    public int allAppsPortraitGridNumRows;
    public int allAppsPortraitGridNumCols;
    public int allAppsLandscapeGridNumRows;
    public int allAppsLandscapeGridNumCols;
    boolean isLandscape;
    boolean isTablet;

    public DeviceProfile(Context context) {
        Configuration config = context.getResources().getConfiguration();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = config.smallestScreenWidthDp >= 600;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        numRows = sp.getInt("pref_desktop_grid_row", 5);
        numColumns = sp.getInt("pref_desktop_grid_column", 5);
        allAppsPortraitGridNumRows = sp.getInt("pref_drawer_grid_row", 6);
        allAppsPortraitGridNumCols = sp.getInt("pref_drawer_grid_column", 4);
        allAppsLandscapeGridNumRows = sp.getInt("pref_drawer_landscape_grid_row", 4);
        allAppsLandscapeGridNumCols = sp.getInt("pref_drawer_landscape_grid_column", 6);
    }

    /** A phone in landscape puts the dock in a vertical bar at the side. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }
}
