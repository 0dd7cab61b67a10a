/*
 * Key listener for a section dialog that finishes the settings activity whenever tempKey is set.
 */
package com.model.s.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SectionKeyListener implements DialogInterface.OnKeyListener {
    final LauncherSetting launcherSetting;

    SectionKeyListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Neither the key code nor the event action is checked, so any key event qualifies; returning
     * false lets the dialog handle the key as usual.
     */
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        if (LauncherSetting.tempKey != null) {
            this.launcherSetting.finish();
        }
        return false;
    }
}
