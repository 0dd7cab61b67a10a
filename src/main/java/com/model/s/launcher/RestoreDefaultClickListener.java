/*
 * Asks for confirmation before restoring defaults: the click is reported, then a MaterialDialog
 * with a title, message, confirm and cancel buttons is shown.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

// 恢复默认
final class RestoreDefaultClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    RestoreDefaultClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        final MaterialDialog dxDialog = new MaterialDialog(launcherSetting);
        // The confirm listener receives both the activity and the dialog, while the cancel button
        // has no listener. Returning false leaves default handling in place.
        dxDialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new RestoreDefaultConfirmListener(launcherSetting, dxDialog)).setNegativeButton(R.string.cancel, null).show();
        return false;
    }
}
