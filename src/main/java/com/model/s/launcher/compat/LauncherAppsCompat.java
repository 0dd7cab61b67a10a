/*
 * Asks the package manager for activities that match the MAIN action with the LAUNCHER category
 * and wraps each result. Each getInstance call builds a new object from the application context.
 */
package com.model.s.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the MAIN/LAUNCHER activities through the package manager. */
public class LauncherAppsCompat {
    private final PackageManager mPm;

    private LauncherAppsCompat(Context context) {
        mPm = context.getPackageManager();
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context.getApplicationContext());
    }

    /** All launcher activities when packageName is null, else those of the package. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        // setPackage limits the same query to one package. The user argument is only passed on to
        // each result and does not filter the query.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        // An empty query result gives an empty list, never null.
        for (ResolveInfo info : mPm.queryIntentActivities(intent, 0)) {
            list.add(new LauncherActivityInfoCompat(mPm, info, user));
        }
        return list;
    }
}
