/*
 * Shows the desktop-locked alert, using a flag on the Launcher so a second call while it is open
 * does nothing.
 */
package com.model.s.launcher.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

public class UIUtil {
    /** Tells the user the desktop is locked; one dialog at a time (Launcher.isAlreadyOpenLockDialog). */
    public static void showDesktopLockDialog(Launcher launcher, boolean alreadyOpen) {
        if (alreadyOpen) return;
        // Set before show and cleared in onDismiss, which runs however the dialog closes, so a
        // later call can show it again.
        launcher.isAlreadyOpenLockDialog = true;
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.desktop_lock_dialog_title)
                .setMessage(R.string.desktop_lock_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        launcher.isAlreadyOpenLockDialog = false;
                    }
                })
                .show();
    }
}
