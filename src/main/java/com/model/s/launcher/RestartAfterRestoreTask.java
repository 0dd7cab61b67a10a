package com.model.s.launcher;

import android.os.Process;

import com.backup.restore.BackupRestoreHelper;

final class RestartAfterRestoreTask
    implements Runnable
{

    public final void run()
    {
        // This must run before the process is killed, because nothing after killProcess executes.
        BackupRestoreHelper.prepareRestart(parent.listener.launcherSetting);
        // Kill the process so the launcher restarts with the restored data
        Process.killProcess(Process.myPid());
    }

    final RestoreBackupTask parent;

    RestartAfterRestoreTask(RestoreBackupTask listener)
    {
        parent = listener;
    }
}
