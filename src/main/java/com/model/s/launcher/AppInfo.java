/*
 * Built from a launcher activity record. The component, a launch intent for it and the first
 * install time are copied out, then the icon cache fills in the title and icon.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.UserHandleCompat;

/** An app in the drawer: one launcher activity of one user. */
public class AppInfo extends ItemInfo {
    public CharSequence title;
    public UserHandleCompat user;
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    public long firstInstallTime;

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        this.user = user;
        componentName = info.getComponentName();
        // Starts the app in its own task and resets an existing task if needed, as a home-screen
        // launch does.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Read by the newest-first and oldest-first drawer sort styles.
        firstInstallTime = info.getFirstInstallTime();
        iconCache.getTitleAndIcon(this, info, false);
    }
}
