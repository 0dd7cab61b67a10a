/*
 * Back button handler for a settings section dialog.
 */
package com.model.s.launcher;

import android.app.Dialog;
import android.view.View;

final class SectionBackClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Dialog dialog;

    SectionBackClickListener(final LauncherSetting launcherSetting, final Dialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    /**
     * When LauncherSetting.tempKey is set, the whole settings activity is finished as well; the
     * dialog is dismissed in both cases.
     */
    public final void onClick(final View view) {
        if (LauncherSetting.tempKey != null) {
            this.launcherSetting.finish();
        }
        this.dialog.dismiss();
    }
}
