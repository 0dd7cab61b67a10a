// Stand-in for the bundled backup/restore library: copies the app's settings files (shared_prefs)
// to a backup folder and back, and brings the launcher up again after a restore.
package com.backup.restore;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackupRestoreHelper {
    private static final String TAG = "BackupRestoreHelper";

    private static File getBackupDir(Context context) {
        return new File(context.getFilesDir(), "settings_backup");
    }

    static File getSettingsDir(Context context) {
        return new File(context.getApplicationInfo().dataDir, "shared_prefs");
    }

    /** Copies the settings files into the backup folder. */
    public static void backupSettings(Context context) {
        // An empty commit waits for the pending writes of the settings, so the files are current.
        PreferenceManager.getDefaultSharedPreferences(context).edit().commit();
        copyFiles(getSettingsDir(context), getBackupDir(context));
    }

    /** Copies the backup over the settings files; they take effect when the process starts again. */
    public static boolean restoreSettings(Context context) {
        return hasBackup(context) && copyFiles(getBackupDir(context), getSettingsDir(context));
    }

    public static boolean hasBackup(Context context) {
        String[] names = getBackupDir(context).list();
        return names != null && names.length > 0;
    }

    /** Asks the system to start the launcher again shortly after this process ends. */
    public static void prepareRestart(Context context) {
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getActivity(context, 0, start,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pi);
    }

    /** A settings screen closing: keep the backup up to date. */
    public static void onPause(Activity activity) {
        backupSettings(activity);
    }

    /** Backups are taken on pause; nothing is needed when a screen comes back. */
    public static void onResume(Activity activity) {
    }

    public static void logError(Context context, Throwable e) {
        Log.e(TAG, context.getPackageName(), e);
    }

    private static boolean copyFiles(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) {
            return false;
        }
        to.mkdirs();
        try {
            for (File f : files) {
                try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(new File(to, f.getName()))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy " + from + " -> " + to, e);
            return false;
        }
    }
}
