package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.dialog.MaterialDialog;

final class LauncherSetting$34$2 implements View.OnClickListener {
    final LauncherSetting$34 outer;
    final MaterialDialog dialog;
    final UserFonts userFonts;

    LauncherSetting$34$2(final LauncherSetting$34 launcherSetting, final UserFonts userFonts, final MaterialDialog dialog) {
        this.outer = launcherSetting;
        this.userFonts = userFonts;
        this.dialog = dialog;
    }

    /**
     * Stops the font scan first, then closes the dialog, so scanning does not outlive the dialog.
     */
    public final void onClick(final View view) {
        this.userFonts.StopScaning();
        this.dialog.dismiss();
    }
}
