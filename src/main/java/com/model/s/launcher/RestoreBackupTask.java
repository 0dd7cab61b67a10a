package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

import com.backup.restore.BackupRestoreHelper;

final class RestoreBackupTask implements Runnable {
    final OnRestoreDialogListener this$1;

    RestoreBackupTask(OnRestoreDialogListener listener) {
        this$1 = listener;
    }

    /**
     * Copies the backup over the settings files, then restarts on the main thread.
     */
    public final void run() {
        BackupRestoreHelper.restoreSettings(this$1.this$0);
        new Handler(Looper.getMainLooper()).post(new RestartAfterRestoreTask(this));
    }
}
