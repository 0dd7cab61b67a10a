package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

import com.backup.restore.BackupRestoreHelper;

final class LauncherSetting$OnRestoreDialogListener$1 implements Runnable {
    final LauncherSetting$OnRestoreDialogListener this$1;

    LauncherSetting$OnRestoreDialogListener$1(LauncherSetting$OnRestoreDialogListener listener) {
        this$1 = listener;
    }

    /**
     * Copies the backup over the settings files, then restarts on the main thread.
     */
    public final void run() {
        BackupRestoreHelper.restoreSettings(this$1.this$0);
        new Handler(Looper.getMainLooper()).post(new LauncherSetting$OnRestoreDialogListener$1$1(this));
    }
}
