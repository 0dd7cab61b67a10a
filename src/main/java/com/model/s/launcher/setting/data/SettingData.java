/*
 * Static accessors for the launcher's settings, all kept in the package's default
 * SharedPreferences under fixed string keys. Each getter passes its own default, which is returned
 * while the key has never been written. Each setter goes through one put helper, which picks the
 * typed Editor call from the value's runtime type and then commits or applies. A few getters
 * derive a value from other stored values: the drawer background colour from its style name, the
 * vertical flag from the orientation, and the folder preview colour from the folder colour. Every
 * method takes the Context used to reach the store.
 */
package com.model.s.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The settings store: the app's default SharedPreferences, keyed by the preference keys the
 * setting screens use, so a screen's own saves and these getters agree. Values that a process
 * kill may follow (theme, drawer style, colours) are written with commit().
 */
public class SettingData {

    /**
     * Fetched anew on every call. The framework hands back the same cached SharedPreferences
     * object for the same file, so every accessor here sees the others' writes at once, including
     * applied ones that have not reached disk yet.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Typed reads shared by the getters. The default comes back only when the key is absent. A key
     * written with a different type makes SharedPreferences throw ClassCastException, so each key
     * must keep one type across its getter and setter.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) { return sp(context).getBoolean(key, defaultValue); }
    private static int getInt(Context context, String key, int defaultValue) { return sp(context).getInt(key, defaultValue); }
    private static float getFloat(Context context, String key, float defaultValue) { return sp(context).getFloat(key, defaultValue); }
    private static String getString(Context context, String key, String defaultValue) { return sp(context).getString(key, defaultValue); }

    /**
     * Dispatches on the runtime type of value: Boolean, Integer, Float and Set get their typed
     * put, and anything else is cast to String. Only those five types may be passed; a Long or
     * Double here throws ClassCastException. A null value falls to putString, which an Editor
     * treats as removing the key.
     */
    private static void put(Context context, String key, Object value, boolean commit) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Set) e.putStringSet(key, (Set<String>) value);
        else e.putString(key, (String) value);
        // commit() writes to disk synchronously on the calling thread and returns when done.
        // apply() updates the in-memory map at once and writes in the background, so it does not
        // block, but the write can be lost if the process dies first.
        if (commit) e.commit(); else e.apply();
    }

    /**
     * The default path for settings: asynchronous apply().
     */
    private static void put(Context context, String key, Object value) { put(context, key, value, false); }

    // ---- night mode / colour mode ----
    public static boolean getNightModeEnable(Context context) { return getBoolean(context, "pref_night_mode_enable", false); }
    /**
     * Committed, so the flag is on disk before CustomStatePreference restarts its screen;
     * BaseSettingActivity reads it again in onCreate.
     */
    public static void setNightModeEnable(Context context, boolean value) { put(context, "pref_night_mode_enable", value, true); }
    public static boolean getNightModeDrawer(Context context) { return getBoolean(context, "pref_night_mode_drawer", true); }
    public static String getNightModeSchedule(Context context) { return getString(context, "pref_night_mode_schedule", ""); }
    public static void setNightModeSchedule(Context context, String value) { put(context, "pref_night_mode_schedule", value); }
    /**
     * Times are H:MM strings. With the defaults the window crosses midnight, its end (6:00)
     * earlier than its start (20:00).
     */
    public static String getNightModeStartTime(Context context) { return getString(context, "pref_night_mode_start_time", "20:00"); }
    public static void setNightModeStartTime(Context context, String value) { put(context, "pref_night_mode_start_time", value); }
    public static String getNightModeEndTime(Context context) { return getString(context, "pref_night_mode_end_time", "6:00"); }
    public static void setNightModeEndTime(Context context, String value) { put(context, "pref_night_mode_end_time", value); }
    public static boolean getNightModeRegularEnable(Context context) { return getBoolean(context, "pref_display_dark_mode_regular", false); }
    // Day of month on which the schedule is skipped; 0 = none.
    public static int getNightModeRegularTag(Context context) { return getInt(context, "pref_night_mode_regular_tag", 0); }
    public static void setColorModeAuto(Context context, boolean value) { put(context, "pref_color_mode_auto", value, true); }
    public static void setPageIndicatorColor(Context context, int value) { put(context, "pref_page_indicator_color", value, true); }
    public static void setDesktopIconLabelColor(Context context, int value) { put(context, "pref_desktop_icon_label_color", value, true); }
    public static void setSearchBarColor(Context context, int value) { put(context, "pref_search_bar_color", value, true); }
    public static void setWeatherWidgetColor(Context context, int value) { put(context, "pref_weather_widget_color", value, true); }
    public static void setFolderIconLabelColor(Context context, int value) { put(context, "pref_folder_icon_label_color", value, true); }
    /**
     * Stored as a String, so a reader must use getString on this key; reading it as a boolean
     * throws ClassCastException.
     */
    public static void setWallpaperIsLight(Context context, String value) { put(context, "pref_wallpaper_is_light", value, true); }

    // ---- drawer ----
    public static void setDrawerGridRow(Context context, int value) { put(context, "pref_drawer_grid_row", value); }
    /**
     * Grid sizes are stored as given, with no range check; portrait and landscape rows and columns
     * each have their own key.
     */
    public static void setDrawerGridColumn(Context context, int value) { put(context, "pref_drawer_grid_column", value); }
    public static void setDrawerLandscapeGridRow(Context context, int value) { put(context, "pref_drawer_landscape_grid_row", value); }
    public static void setDrawerLandscapeGridColumn(Context context, int value) { put(context, "pref_drawer_landscape_grid_column", value); }
    /**
     * A scale factor, with 1.0f meaning unscaled.
     */
    public static float getDrawerIconScale(Context context) { return getFloat(context, "pref_drawer_icon_scale", 1.0f); }
    public static void setDrawerIconScale(Context context, float value) { put(context, "pref_drawer_icon_scale", value); }
    // Stops 0.70/0.90/1.05/1.30/1.50; 1.05 is the one shown as 100%.
    public static float getDrawerTextSize(Context context) { return getFloat(context, "pref_drawer_text_size", 1.05f); }
    public static void setDrawerTextSize(Context context, float value) { put(context, "pref_drawer_text_size", value); }
    public static String getDrawerBgColorStyle(Context context) { return getString(context, "pref_drawer_bg_color_style", "Dark"); }
    public static void setDrawerBgColorStyle(Context context, String value) { put(context, "pref_drawer_bg_color_style", value, true); }
    /**
     * Shares the key pref_drawer_bg_color with setDrawerIconBgColor below, so that setter supplies
     * the colour used for the "Custom" style; unset, it is opaque black.
     */
    public static int getDrawerCustomBgColor(Context context) { return getInt(context, "pref_drawer_bg_color", 0xFF000000); }
    public static void setDrawerIconBgColor(Context context, int value) { put(context, "pref_drawer_bg_color", value, true); }

    // The drawer background colour of the stored style (the preview colours of the style list).
    public static int getDrawerBgColor(Context context) {
        // Maps the stored style name to a fixed colour. The match is exact and case-sensitive, and
        // an unknown name falls through to the opaque black at the end. Only "Custom" reads a
        // second key: style "Custom" with pref_drawer_bg_color = 0xFF336699 returns 0xFF336699.
        String style = getDrawerBgColorStyle(context);
        if ("Light".equals(style)) return 0xFFF2F2F2;
        if ("Dark".equals(style)) return 0x60000000;
        // Zero alpha, so the drawer background adds no colour of its own.
        if ("Transparent".equals(style)) return 0x00FFFFFF;
        if ("Custom".equals(style)) return getDrawerCustomBgColor(context);
        return 0xFF000000;
    }

    public static String getDrawerTransitionAnimation(Context context) { return getString(context, "pref_drawer_transition_animation", "Zoom"); }
    public static void setDrawerTransitionAnimation(Context context, String value) { put(context, "pref_drawer_transition_animation", value, true); }
    public static String getDrawerOrientation(Context context) { return getString(context, "pref_drawer_slide_orientation", "Horizontal"); }
    public static void setDrawerOrientation(Context context, String value) { put(context, "pref_drawer_slide_orientation", value, true); }

    // "Horizontal" and "N Style" page sideways; every other orientation scrolls vertically.
    public static boolean getIsVerticalOrientation(Context context) {
        // With the default "Horizontal" this returns false. Any other stored name returns true,
        // including one no screen offers.
        String o = getDrawerOrientation(context);
        return !"Horizontal".equals(o) && !"N Style".equals(o);
    }

    public static String getHideAppsPkg(Context context) { return getString(context, "pref_hide_apps", ""); }
    public static void setHideAppsPkg(Context context, String value) { put(context, "pref_hide_apps", value, true); }
    /**
     * Only ever stores true, and nothing in this class writes false, so once called the key stays
     * true.
     */
    public static void setDrawerFolderChange(Context context) { put(context, "pref_drawer_folder_change", true); }
    public static boolean getDrawerEnableQuickAZBar(Context context) { return getBoolean(context, "pref_drawer_enable_quick_A_Z_bar", true); }
    // Keeps the user's A-Z bar choice; stores the default when none was made yet.
    public static void setDrawerEnableQuickAZBar(Context context) {
        put(context, "pref_drawer_enable_quick_A_Z_bar", getDrawerEnableQuickAZBar(context));
    }
    // 0 A-Z, 1 newest install, 2 oldest install, 4 most used, 5 custom (edit).
    public static int getAppsSort(Context context) { return getInt(context, "pref_apps_sort", 0); }
    /**
     * Takes the stored codes listed above, not list positions; ABCDrawerSortingPrefActivity
     * converts position 3 to code 4 before calling.
     */
    public static void setAppsSort(Context context, int value) { put(context, "pref_apps_sort", value); }
    public static boolean getIsDrawerHideMenu(Context context) { return getBoolean(context, "pref_drawer_hide_menu", false); }
    /**
     * BaseSettingActivity.onCreate reads this into mModel.
     */
    public static String getLauncherModel(Context context) { return getString(context, "pref_launcher_model", "launcher_model_s10"); }

    // ---- desktop / dock / folder / theme ----
    public static void setDesktopGridRow(Context context, int value) { put(context, "pref_desktop_grid_row", value); }
    public static void setDesktopGridColumn(Context context, int value) { put(context, "pref_desktop_grid_column", value); }
    public static void setDesktopTextSize(Context context, float value) { put(context, "pref_desktop_text_size", value); }
    public static float getDesktopIconScale(Context context) { return getFloat(context, "pref_desktop_icon_scale", 1.0f); }
    public static void setDesktopIconScale(Context context, float value) { put(context, "pref_desktop_icon_scale", value); }
    public static void setDockIconSize(Context context, float value) { put(context, "pref_dock_icon_size", value); }
    public static void setDockBgEnable(Context context, boolean value) { put(context, "pref_dock_bg_enable", value); }
    public static int getSearchBarBg(Context context) { return getInt(context, "pref_search_bar_bg", 0); }
    public static void setSearchBarBg(Context context, int value) { put(context, "pref_search_bar_bg", value); }
    public static String getDesktopSearchPage(Context context) { return getString(context, "pref_desktop_search_page", "enhanced_search_page"); }
    public static boolean getDesktopLockDesktop(Context context) { return getBoolean(context, "pref_desktop_lock_desktop", false); }
    public static boolean getDesktopUnLockDesktop(Context context) { return getBoolean(context, "pref_desktop_unlock_desktop", false); }
    public static void setTidyIconWithRarely(Context context, boolean value) { put(context, "pref_tidy_icon_with_rarely", value); }
    public static void setFolderIconScale(Context context, float value) { put(context, "pref_folder_icon_scale", value); }
    public static void setFolderTextSize(Context context, float value) { put(context, "pref_folder_text_size", value); }
    public static int getFolderBackgroundColor(Context context) { return getInt(context, "pref_folder_background_color", 0xFFF2F2F2); }
    public static void setFolderBackgroundColor(Context context, int value) { put(context, "pref_folder_background_color", value, true); }
    /**
     * Its default is the current folder background colour, read at call time. Until a preview
     * colour is saved, the preview follows the folder colour, which is itself 0xFFF2F2F2 by
     * default.
     */
    public static int getFolderPreviewBackgroundColor(Context context) { return getInt(context, "pref_folder_preview_background_color", getFolderBackgroundColor(context)); }
    public static void setFolderPreviewBackgroundColor(Context context, int value) { put(context, "pref_folder_preview_background_color", value, true); }
    // Folder ids as strings; a copy, so the caller may change and save it.
    public static Set<String> getFolderSortSet(Context context) {
        // The set returned by getStringSet must not be modified, so it is copied; an absent key
        // yields a new empty set.
        return new HashSet<>(sp(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }
    /**
     * Copied again before storing, so later changes by the caller to value do not reach the stored
     * set. value must not be null, because new HashSet<>(null) throws NullPointerException.
     */
    public static void setFolderSortSet(Context context, Set<String> value) { put(context, "pref_folder_sort_set", new HashSet<>(value), true); }
    public static String getFolderMakeCoverKey(Context context) { return getString(context, "pref_folder_make_cover_key", ""); }
    public static void setFolderMakeCoverKey(Context context, String value) { put(context, "pref_folder_make_cover_key", value, true); }
    public static String getThemePackageName(Context context) { return getString(context, "pref_theme_package_name", "com.model.s10.launcher.androidO"); }
    public static void setThemePackageName(Context context, String value) { put(context, "pref_theme_package_name", value, true); }
    public static String getThemeFileName(Context context) { return getString(context, "pref_theme_file_name", ""); }
    public static void setThemeFileName(Context context, String value) { put(context, "pref_theme_file_name", value, true); }

    // ---- security ----
    public static String getCommonSelectApplication(Context context) { return getString(context, "pref_common_select_application", ""); }
    public static void setCommonSelectApplication(Context context, String value) { put(context, "pref_common_select_application", value); }
    public static void setCommonSetHiddenAppsForGuestMode(Context context, String value) { put(context, "pref_common_hidden_apps_for_guest_mode", value); }
    public static boolean getCommonLockHiddenApp(Context context) { return getBoolean(context, "pref_common_lock_hidden_app", false); }
    // The unlock pattern ChooseLockPattern stores; empty = none.
    public static String getCommonChangeUnlockPattern(Context context) { return getString(context, "pref_common_change_unlock_pattern", ""); }
    public static void setCommonChangeUnlockPattern(Context context, String value) { put(context, "pref_common_change_unlock_pattern", value, true); }

    // ---- gestures: index into R.array.pref_guesture_action_entries, keyed by the gesture's pref key ----
    public static int getGuestureAction(Context context, String key) { return getInt(context, key, 0); }
    /**
     * Any key may be passed, and the index is stored as an int under it, so the key must not be
     * shared with a setting of another type. The named getters below only fix the key; each
     * defaults to index 0, the first action entry.
     */
    public static void setGuestureAction(Context context, String key, int index) { put(context, key, index); }
    public static int getGuestureSwipeDown(Context context) { return getGuestureAction(context, "pref_guesture_swipe_down"); }
    public static int getGuestureSwipeUp(Context context) { return getGuestureAction(context, "pref_guesture_swipe_up"); }
    public static int getGuesturePinchIn(Context context) { return getGuestureAction(context, "pref_guesture_pinch_in"); }
    public static int getGuesturePinchOut(Context context) { return getGuestureAction(context, "pref_guesture_pinch_out"); }
    public static int getGuestureDesktopDoubleTap(Context context) { return getGuestureAction(context, "pref_guesture_desktop_double_tap"); }
    public static int getGuestureTwoFingersUp(Context context) { return getGuestureAction(context, "pref_guesture_two_fingers_up"); }
    public static int getGuestureTwoFingersDown(Context context) { return getGuestureAction(context, "pref_guesture_two_fingers_down"); }
    public static int getGuestureTwoFingersRotateCCW(Context context) { return getGuestureAction(context, "pref_guesture_two_fingers_rotate_ccw"); }
    public static int getGuestureTwoFingersRotateCW(Context context) { return getGuestureAction(context, "pref_guesture_two_fingers_rotate_cw"); }
}
