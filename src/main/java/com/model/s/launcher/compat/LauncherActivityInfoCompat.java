/*
 * Wraps one ResolveInfo from the package manager together with a user handle. The label, icon and
 * install time are read through the package manager on each call and are not cached.
 */
package com.model.s.launcher.compat;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** A launcher activity of a package, as the package manager lists it. */
public class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ResolveInfo mInfo;
    private final UserHandleCompat mUser;

    LauncherActivityInfoCompat(PackageManager pm, ResolveInfo info, UserHandleCompat user) {
        mPm = pm;
        mInfo = info;
        mUser = user;
    }

    public ComponentName getComponentName() {
        // Built from the package and class names of the resolved activity.
        return new ComponentName(mInfo.activityInfo.packageName, mInfo.activityInfo.name);
    }

    public UserHandleCompat getUser() {
        return mUser;
    }

    public CharSequence getLabel() {
        return mInfo.loadLabel(mPm);
    }

    public Drawable getIcon() {
        return mInfo.loadIcon(mPm);
    }

    public long getFirstInstallTime() {
        try {
            // Returns 0 when the package can no longer be found, for example when it was removed
            // after the list was built.
            return mPm.getPackageInfo(mInfo.activityInfo.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
