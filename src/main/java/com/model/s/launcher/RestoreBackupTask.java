package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

import com.backup.restore.BackupRestoreHelper;

final class RestoreBackupTask implements Runnable {
    final OnRestoreDialogListener listener;

    RestoreBackupTask(OnRestoreDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the backup over the settings files, then restarts on the main thread.
     */
    public final void run() {
        BackupRestoreHelper.restoreSettings(listener.launcherSetting);
        new Handler(Looper.getMainLooper()).post(new RestartAfterRestoreTask(this));
    }
}
