package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Confirm handler of the import dialog: closes it and brings back the backup off the main thread.
 */
final class OnRestoreDialogListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dlg;

    OnRestoreDialogListener(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        dlg = dialog;
    }

    public final void onClick(View v) {
        dlg.dismiss();
        new Thread(new RestoreBackupTask(this)).start();
    }
}
