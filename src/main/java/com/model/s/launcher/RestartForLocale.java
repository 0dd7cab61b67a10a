package com.model.s.launcher;

import com.backup.restore.BackupRestoreHelper;

final class RestartForLocale implements Runnable {
    final Launcher this$0;

    RestartForLocale(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        // backupSettings must run first, because killProcess ends this process at once.
        BackupRestoreHelper.backupSettings(this.this$0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
