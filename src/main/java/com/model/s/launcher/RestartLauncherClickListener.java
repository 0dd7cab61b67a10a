/*
 * Restarts the launcher from settings by logging the event, backing up settings through
 * BackupRestoreHelper and then killing the app's own process.
 */
package com.model.s.launcher;

import android.os.Process;
import android.preference.Preference;

import com.backup.restore.BackupRestoreHelper;
import com.model.s.analytics.EventLogger;

// 重启桌面
final class RestartLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RestartLauncherClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        EventLogger.logEvent(launcherSetting.getApplicationContext(), "launcher_restart_from_setting");
        // The backup has to come before killProcess, otherwise the current settings would not be
        // saved before the process ends.
        BackupRestoreHelper.backupSettings(launcherSetting.getApplicationContext());
        Process.killProcess(Process.myPid());
        return false;
    }
}
