// Stand-in for the sidebar library's state helper: the sidebar on/off state, kept in preferences.
package com.launcher.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SidebarUtils {
    private static final String KEY_ENABLED = "sidebar_enabled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sidebar", Context.MODE_PRIVATE);
    }

    /** Writes the default state (off) the first time. */
    public static void init(Context context) {
        if (!prefs(context).contains(KEY_ENABLED)) {
            setSidebarEnabled(context, false);
        }
    }

    public static boolean isSidebarEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setSidebarEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
