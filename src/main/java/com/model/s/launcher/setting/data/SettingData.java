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

    private static SharedPreferences sp(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    private static boolean b(Context c, String k, boolean d) { return sp(c).getBoolean(k, d); }
    private static int i(Context c, String k, int d) { return sp(c).getInt(k, d); }
    private static float f(Context c, String k, float d) { return sp(c).getFloat(k, d); }
    private static String s(Context c, String k, String d) { return sp(c).getString(k, d); }

    private static void put(Context c, String k, Object v, boolean commit) {
        SharedPreferences.Editor e = sp(c).edit();
        if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
        else if (v instanceof Integer) e.putInt(k, (Integer) v);
        else if (v instanceof Float) e.putFloat(k, (Float) v);
        else if (v instanceof Set) e.putStringSet(k, (Set<String>) v);
        else e.putString(k, (String) v);
        if (commit) e.commit(); else e.apply();
    }

    private static void put(Context c, String k, Object v) { put(c, k, v, false); }

    // ---- night mode / colour mode ----
    public static boolean getNightModeEnable(Context c) { return b(c, "pref_night_mode_enable", false); }
    public static void setNightModeEnable(Context c, boolean v) { put(c, "pref_night_mode_enable", v, true); }
    public static boolean getNightModeDrawer(Context c) { return b(c, "pref_night_mode_drawer", true); }
    public static String getNightModeSchedule(Context c) { return s(c, "pref_night_mode_schedule", ""); }
    public static void setNightModeSchedule(Context c, String v) { put(c, "pref_night_mode_schedule", v); }
    public static String getNightModeStartTime(Context c) { return s(c, "pref_night_mode_start_time", "20:00"); }
    public static void setNightModeStartTime(Context c, String v) { put(c, "pref_night_mode_start_time", v); }
    public static String getNightModeEndTime(Context c) { return s(c, "pref_night_mode_end_time", "6:00"); }
    public static void setNightModeEndTime(Context c, String v) { put(c, "pref_night_mode_end_time", v); }
    public static boolean getNightModeRegularEnable(Context c) { return b(c, "pref_display_dark_mode_regular", false); }
    // Day of month on which the schedule is skipped; 0 = none.
    public static int getNightModeRegularTag(Context c) { return i(c, "pref_night_mode_regular_tag", 0); }
    public static void setColorModeAuto(Context c, boolean v) { put(c, "pref_color_mode_auto", v, true); }
    public static void setPageIndicatorColor(Context c, int v) { put(c, "pref_page_indicator_color", v, true); }
    public static void setDesktopIconLabelColor(Context c, int v) { put(c, "pref_desktop_icon_label_color", v, true); }
    public static void setSearchBarColor(Context c, int v) { put(c, "pref_search_bar_color", v, true); }
    public static void setWeatherWidgetColor(Context c, int v) { put(c, "pref_weather_widget_color", v, true); }
    public static void setFolderIconLabelColor(Context c, int v) { put(c, "pref_folder_icon_label_color", v, true); }
    public static void setWallpaperIsLight(Context c, String v) { put(c, "pref_wallpaper_is_light", v, true); }

    // ---- drawer ----
    public static void setDrawerGridRow(Context c, int v) { put(c, "pref_drawer_grid_row", v); }
    public static void setDrawerGridColumn(Context c, int v) { put(c, "pref_drawer_grid_column", v); }
    public static void setDrawerLandscapeGridRow(Context c, int v) { put(c, "pref_drawer_landscape_grid_row", v); }
    public static void setDrawerLandscapeGridColumn(Context c, int v) { put(c, "pref_drawer_landscape_grid_column", v); }
    public static float getDrawerIconScale(Context c) { return f(c, "pref_drawer_icon_scale", 1.0f); }
    public static void setDrawerIconScale(Context c, float v) { put(c, "pref_drawer_icon_scale", v); }
    // Stops 0.70/0.90/1.05/1.30/1.50; 1.05 is the one shown as 100%.
    public static float getDrawerTextSize(Context c) { return f(c, "pref_drawer_text_size", 1.05f); }
    public static void setDrawerTextSize(Context c, float v) { put(c, "pref_drawer_text_size", v); }
    public static String getDrawerBgColorStyle(Context c) { return s(c, "pref_drawer_bg_color_style", "Dark"); }
    public static void setDrawerBgColorStyle(Context c, String v) { put(c, "pref_drawer_bg_color_style", v, true); }
    public static int getDrawerCustomBgColor(Context c) { return i(c, "pref_drawer_bg_color", 0xFF000000); }
    public static void setDrawerIconBgColor(Context c, int v) { put(c, "pref_drawer_bg_color", v, true); }

    // The drawer background colour of the stored style (the preview colours of the style list).
    public static int getDrawerBgColor(Context c) {
        String style = getDrawerBgColorStyle(c);
        if ("Light".equals(style)) return 0xFFF2F2F2;
        if ("Dark".equals(style)) return 0x60000000;
        if ("Transparent".equals(style)) return 0x00FFFFFF;
        if ("Custom".equals(style)) return getDrawerCustomBgColor(c);
        return 0xFF000000;
    }

    public static String getDrawerTransitionAnimation(Context c) { return s(c, "pref_drawer_transition_animation", "Zoom"); }
    public static void setDrawerTransitionAnimation(Context c, String v) { put(c, "pref_drawer_transition_animation", v, true); }
    public static String getDrawerOrientation(Context c) { return s(c, "pref_drawer_slide_orientation", "Horizontal"); }
    public static void setDrawerOrientation(Context c, String v) { put(c, "pref_drawer_slide_orientation", v, true); }

    // "Horizontal" and "N Style" page sideways; every other orientation scrolls vertically.
    public static boolean getIsVerticalOrientation(Context c) {
        String o = getDrawerOrientation(c);
        return !"Horizontal".equals(o) && !"N Style".equals(o);
    }

    public static String getHideAppsPkg(Context c) { return s(c, "pref_hide_apps", ""); }
    public static void setHideAppsPkg(Context c, String v) { put(c, "pref_hide_apps", v, true); }
    public static void setDrawerFolderChange(Context c) { put(c, "pref_drawer_folder_change", true); }
    public static boolean getDrawerEnableQuickAZBar(Context c) { return b(c, "pref_drawer_enable_quick_A_Z_bar", true); }
    // Keeps the user's A-Z bar choice; stores the default when none was made yet.
    public static void setDrawerEnableQuickAZBar(Context c) {
        put(c, "pref_drawer_enable_quick_A_Z_bar", getDrawerEnableQuickAZBar(c));
    }
    // 0 A-Z, 1 newest install, 2 oldest install, 4 most used, 5 custom (edit).
    public static int getAppsSort(Context c) { return i(c, "pref_apps_sort", 0); }
    public static void setAppsSort(Context c, int v) { put(c, "pref_apps_sort", v); }
    public static boolean getIsDrawerHideMenu(Context c) { return b(c, "pref_drawer_hide_menu", false); }
    public static String getLauncherModel(Context c) { return s(c, "pref_launcher_model", "launcher_model_s10"); }

    // ---- desktop / dock / folder / theme ----
    public static void setDesktopGridRow(Context c, int v) { put(c, "pref_desktop_grid_row", v); }
    public static void setDesktopGridColumn(Context c, int v) { put(c, "pref_desktop_grid_column", v); }
    public static void setDesktopTextSize(Context c, float v) { put(c, "pref_desktop_text_size", v); }
    public static float getDesktopIconScale(Context c) { return f(c, "pref_desktop_icon_scale", 1.0f); }
    public static void setDesktopIconScale(Context c, float v) { put(c, "pref_desktop_icon_scale", v); }
    public static void setDockIconSize(Context c, float v) { put(c, "pref_dock_icon_size", v); }
    public static void setDockBgEnable(Context c, boolean v) { put(c, "pref_dock_bg_enable", v); }
    public static int getSearchBarBg(Context c) { return i(c, "pref_search_bar_bg", 0); }
    public static void setSearchBarBg(Context c, int v) { put(c, "pref_search_bar_bg", v); }
    public static String getDesktopSearchPage(Context c) { return s(c, "pref_desktop_search_page", "enhanced_search_page"); }
    public static boolean getDesktopLockDesktop(Context c) { return b(c, "pref_desktop_lock_desktop", false); }
    public static boolean getDesktopUnLockDesktop(Context c) { return b(c, "pref_desktop_unlock_desktop", false); }
    public static void setTidyIconWithRarely(Context c, boolean v) { put(c, "pref_tidy_icon_with_rarely", v); }
    public static void setFolderIconScale(Context c, float v) { put(c, "pref_folder_icon_scale", v); }
    public static void setFolderTextSize(Context c, float v) { put(c, "pref_folder_text_size", v); }
    public static int getFolderBackgroundColor(Context c) { return i(c, "pref_folder_background_color", 0xFFF2F2F2); }
    public static void setFolderBackgroundColor(Context c, int v) { put(c, "pref_folder_background_color", v, true); }
    public static int getFolderPreviewBackgroundColor(Context c) { return i(c, "pref_folder_preview_background_color", getFolderBackgroundColor(c)); }
    public static void setFolderPreviewBackgroundColor(Context c, int v) { put(c, "pref_folder_preview_background_color", v, true); }
    // Folder ids as strings; a copy, so the caller may change and save it.
    public static Set<String> getFolderSortSet(Context c) {
        return new HashSet<>(sp(c).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }
    public static void setFolderSortSet(Context c, Set<String> v) { put(c, "pref_folder_sort_set", new HashSet<>(v), true); }
    public static String getFolderMakeCoverKey(Context c) { return s(c, "pref_folder_make_cover_key", ""); }
    public static void setFolderMakeCoverKey(Context c, String v) { put(c, "pref_folder_make_cover_key", v, true); }
    public static String getThemePackageName(Context c) { return s(c, "pref_theme_package_name", "com.model.s10.launcher.androidO"); }
    public static void setThemePackageName(Context c, String v) { put(c, "pref_theme_package_name", v, true); }
    public static String getThemeFileName(Context c) { return s(c, "pref_theme_file_name", ""); }
    public static void setThemeFileName(Context c, String v) { put(c, "pref_theme_file_name", v, true); }

    // ---- security ----
    public static String getCommonSelectApplication(Context c) { return s(c, "pref_common_select_application", ""); }
    public static void setCommonSelectApplication(Context c, String v) { put(c, "pref_common_select_application", v); }
    public static void setCommonSetHiddenAppsForGuestMode(Context c, String v) { put(c, "pref_common_hidden_apps_for_guest_mode", v); }
    public static boolean getCommonLockHiddenApp(Context c) { return b(c, "pref_common_lock_hidden_app", false); }
    // The unlock pattern ChooseLockPattern stores; empty = none.
    public static String getCommonChangeUnlockPattern(Context c) { return s(c, "pref_common_change_unlock_pattern", ""); }
    public static void setCommonChangeUnlockPattern(Context c, String v) { put(c, "pref_common_change_unlock_pattern", v, true); }

    // ---- gestures: index into R.array.pref_guesture_action_entries, keyed by the gesture's pref key ----
    public static int getGuestureAction(Context c, String key) { return i(c, key, 0); }
    public static void setGuestureAction(Context c, String key, int index) { put(c, key, index); }
    public static int getGuestureSwipeDown(Context c) { return getGuestureAction(c, "pref_guesture_swipe_down"); }
    public static int getGuestureSwipeUp(Context c) { return getGuestureAction(c, "pref_guesture_swipe_up"); }
    public static int getGuesturePinchIn(Context c) { return getGuestureAction(c, "pref_guesture_pinch_in"); }
    public static int getGuesturePinchOut(Context c) { return getGuestureAction(c, "pref_guesture_pinch_out"); }
    public static int getGuestureDesktopDoubleTap(Context c) { return getGuestureAction(c, "pref_guesture_desktop_double_tap"); }
    public static int getGuestureTwoFingersUp(Context c) { return getGuestureAction(c, "pref_guesture_two_fingers_up"); }
    public static int getGuestureTwoFingersDown(Context c) { return getGuestureAction(c, "pref_guesture_two_fingers_down"); }
    public static int getGuestureTwoFingersRotateCCW(Context c) { return getGuestureAction(c, "pref_guesture_two_fingers_rotate_ccw"); }
    public static int getGuestureTwoFingersRotateCW(Context c) { return getGuestureAction(c, "pref_guesture_two_fingers_rotate_cw"); }
}
