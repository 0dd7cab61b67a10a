// Stand-in for the charging library's permission checks (float-window permission only).
package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtil {
    public static boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
