package com.model.s.launcher;

import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;

import com.backup.restore.BackupRestoreHelper;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.AppUtil;

// 恢复默认：确认
final class RestoreDefaultConfirmListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    RestoreDefaultConfirmListener(final LauncherSetting launcherSetting, final MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    /**
     * Clears the stored settings, then restarts the launcher so it starts from the defaults.
     */
    public final void onClick(final View view) {
        // The prime purchase record is not a setting: it is kept.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(launcherSetting);
        sp.edit().clear().putBoolean(AppUtil.PRIME_USER_KEY, sp.getBoolean(AppUtil.PRIME_USER_KEY, false)).commit();
        dialog.dismiss();
        BackupRestoreHelper.prepareRestart(launcherSetting);
        Process.killProcess(Process.myPid());
    }
}
