/*
 * Device checks: reads the MIUI version through the hidden SystemProperties class by reflection,
 * and tells whether the app may draw overlay windows.
 */
package com.model.s.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

public final class MiuiUtil {
    /** The MIUI version from "ro.miui.ui.version.name" ("V8" gives 8), or -1 when not MIUI. */
    public static int getMiuiVersion() {
        try {
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
            // A name that does not parse as an integer, or any reflection failure, lands in the
            // catch and gives -1.
            return Integer.parseInt(name.replace("V", "").trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below Android 6.0 there is no canDrawOverlays, so the overlay app-op is checked for the
        // calling uid.
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow("android:system_alert_window", Binder.getCallingUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
