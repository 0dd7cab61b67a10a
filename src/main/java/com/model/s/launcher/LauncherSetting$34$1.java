package com.model.s.launcher;

import android.content.DialogInterface;

import com.model.s.launcher.data.UserFonts;

final class LauncherSetting$34$1 implements DialogInterface.OnDismissListener {
    final LauncherSetting$34 outer;
    final UserFonts userFonts;

    LauncherSetting$34$1(final LauncherSetting$34 launcherSetting, final UserFonts userFonts) {
        this.outer = launcherSetting;
        this.userFonts = userFonts;
    }

    /**
     * Stops the font scan on any dismissal, including back press or touch outside, not just the
     * button.
     */
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.userFonts.StopScaning();
    }
}
