/*
 * Memory figures and cleanup. Available memory comes from ActivityManager, and total memory is
 * parsed from /proc/meminfo. cleanMemory asks the system to end the background processes of every
 * package except this app's, skipping processes at visible importance or higher.
 */
package com.model.s.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class CleanupUtil {
    /** Bytes of memory the system reports as available. */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /** Total memory in bytes, from the MemTotal line of /proc/meminfo (kB); 0 if unreadable. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // All non-digits are stripped, and the kB figure is turned into bytes:
                    // "MemTotal:  3844084 kB" gives 3844084 × 1024.
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // Reached when the file cannot be read, the number does not parse, or no MemTotal line
        // exists.
        return 0;
    }

    /** Ends the background processes of other apps. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // The system can return null here, and then nothing is ended.
        if (list == null) return;
        for (ActivityManager.RunningAppProcessInfo p : list) {
            // A lower importance value is more important. Skipping values up to IMPORTANCE_VISIBLE
            // spares foreground (100) and visible (200) processes, while a service process (300)
            // is ended.
            if (p.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || p.pkgList == null) continue;
            for (String pkg : p.pkgList) {
                // This app's own package is never ended.
                if (!pkg.equals(context.getPackageName())) am.killBackgroundProcesses(pkg);
            }
        }
    }
}
