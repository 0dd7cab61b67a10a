/*
 * Keeps the launcher's list of installed app entries and copies each entry into the static list
 * c.a. add, addPackage and updatePackage change data and record what changed in the added, removed
 * and modified lists, which callers read and then clear. updatePackage rebuilds c.a from data at
 * its end, and clear empties everything. Every write to c.a holds c.a's lock, while the four
 * ArrayLists themselves are not locked here.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.liblauncher.c;
import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the list of all applications for the all apps view.
 */
public final class AllAppsList {
    /**
     * data is the full current list; added, removed and modified collect the changes made since a
     * caller last cleared them.
     */
    public ArrayList<AppInfo> data = new ArrayList<>(42);
    public ArrayList<AppInfo> added = new ArrayList<>(42);
    public ArrayList<AppInfo> removed = new ArrayList<>();
    public ArrayList<AppInfo> modified = new ArrayList<>();

    private IconCache mIconCache;
    private AppFilter mAppFilter;


    public AllAppsList(IconCache iconCache, AppFilter appFilter) {
        mIconCache = iconCache;
        mAppFilter = appFilter;
    }

    /**
     * Empties c.a under its lock; clear and updateInfos both call it.
     */
    private static void clearData() {
        synchronized (c.a) {
            c.a.clear();
        }
    }

    /**
     * Adds the supplied AppInfo to the list and to the added list, and appends
     * an entry for the last app in the list to the shared app item list.
     * <p/>
     * If the app is already in the list, doesn't add it.
     */
    public final void add(AppInfo info) {
        // The filter is asked without the app, so its answer applies to every add call while it
        // holds.
        if (mAppFilter != null && !mAppFilter.shouldShowApp()) {
            return;
        }
        ArrayList<AppInfo> data = this.data;
        UserHandleCompat user = info.user;
        ComponentName componentName = info.componentName;
        int count = data.size();
        boolean exists = false;
        // Linear scan, so adding n apps one by one costs on the order of n squared comparisons. An
        // existing entry with a null user never counts as a match.
        for (int i = 0; i < count; i++) {
            AppInfo applicationInfo = data.get(i);
            // Same user and same component means the app is already listed
            if (applicationInfo.user != null && applicationInfo.user.equals(user)
                    && applicationInfo.componentName.equals(componentName)) {
                exists = true;
                break;
            }
        }
        if (exists) {
            return;
        }

        this.data.add(info);
        this.added.add(info);

        // Only the entry just appended, the last element of data, is copied into c.a, so c.a grows
        // in step with data. A duplicate rejected above leaves c.a untouched.
        synchronized (c.a) {
            if(data.size() > 0){
                AppInfo applicationInfo = data.get(data.size()-1);
                c appItem = new c(applicationInfo.title.toString(),applicationInfo.iconBitmap,
                        applicationInfo.componentName.getPackageName(),
                        applicationInfo.user.getUser(),
                        applicationInfo.intent,applicationInfo.componentName);
                c.a.add(appItem);
            }
        }
    }

    /**
     * Adds one AppInfo for each launcher activity the package has for this user; add skips
     * components that are already listed.
     */
    public final void addPackage(Context context, String packageName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> matches = LauncherAppsCompat.getInstance(context)
                .getActivityList(packageName, user);
        for (LauncherActivityInfoCompat info : matches) {
            add(new AppInfo(context, info, user, mIconCache));
        }
    }

    /**
     * Resets the main list and all three change lists, and empties c.a as well.
     */
    public final void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
        clearData();
    }

    /**
     * Rebuilds c.a from data, one entry per AppInfo in the same order, so after this call the two
     * lists match in size and order.
     */
    public final void updateInfos() {
        clearData();
        synchronized (c.a) {
            for(int i=0; i<data.size(); i++){
                AppInfo applicationInfo = data.get(i);
                c appItem = new c(applicationInfo.title.toString(),applicationInfo.iconBitmap,
                        applicationInfo.componentName.getPackageName(),
                        applicationInfo.user.getUser(),
                        applicationInfo.intent,applicationInfo.componentName);
                c.a.add(appItem);
            }
        }
    }

    /**
     * Brings the package's entries in line with what the system reports now. Example: data holds
     * activities A and B of the package and the system now lists B and C. A moves to removed, B's
     * title and icon are refreshed and B goes to modified, and C is added. If the system lists
     * nothing, every entry of the package is removed and its icons are dropped from the cache. c.a
     * is rebuilt at the end either way.
     */
    public final void updatePackage(Context context, String pkgName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> matches = LauncherAppsCompat.getInstance(context)
                .getActivityList(pkgName, user);
        if (matches.size() > 0) {
            // Iterates backward so that data.remove(i) does not shift entries that have not yet
            // been visited.
            for (int i=data.size()-1; i>=0; i--) {
                AppInfo applicationInfo = data.get(i);
                ComponentName component = applicationInfo.intent.getComponent();
                if (user.equals(applicationInfo.user)
                        && pkgName.equals(component.getPackageName())) {
                    if (!findActivity(matches, component)) {
                        removed.add(applicationInfo);
                        data.remove(i);
                    }
                }
            }
            for (LauncherActivityInfoCompat info : matches) {
                String packageName = info.getComponentName().getPackageName();
                String className = info.getComponentName().getClassName();
                AppInfo applicationInfo = findApplicationInfoLocked(packageName, className, user);
                if (applicationInfo == null) {
                    add(new AppInfo(context, info, user, mIconCache));
                } else {
                    // Existing entries are refreshed in place rather than replaced, so any code
                    // holding them sees the new title and icon.
                    mIconCache.getTitleAndIcon(applicationInfo, info, true);
                    modified.add(applicationInfo);
                }
            }
        } else {
            for (int i=data.size()-1; i>=0; i--) {
                AppInfo applicationInfo = data.get(i);
                ComponentName component = applicationInfo.intent.getComponent();
                if (user.equals(applicationInfo.user)
                        && pkgName.equals(component.getPackageName())) {
                    removed.add(applicationInfo);
                    // Only the whole-package removal branch also drops the icon from the cache.
                    mIconCache.remove(component, user);
                    data.remove(i);
                }
            }
        }

        updateInfos();
    }

    /**
     * Find an AppInfo object for the given packageName and className.
     */
    private AppInfo findApplicationInfoLocked(String packageName, String className,
                                                       UserHandleCompat user) {
        // The first entry matching user, package and class is returned; null means none matched.
        for (AppInfo info: data) {
            ComponentName component = info.intent.getComponent();
            if (user.equals(info.user) && packageName.equals(component.getPackageName())
                    && className.equals(component.getClassName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns whether <em>apps</em> contains <em>component</em>.
     */
    private static boolean findActivity(List<LauncherActivityInfoCompat> apps,
                                               ComponentName component) {
        for (LauncherActivityInfoCompat info : apps) {
            if (info.getComponentName().equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the launcher activities of the given package, never null.
     */
    static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        // Queries MAIN/LAUNCHER activities restricted to the package; a null result becomes an
        // empty list so callers can iterate without a check.
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);

        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }
}
