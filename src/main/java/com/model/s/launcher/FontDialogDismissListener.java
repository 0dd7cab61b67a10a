/*
 * Stops the UserFonts scan whenever the font dialog is dismissed, whether through its cancel
 * button, the back key or any other path that dismisses it.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

import com.model.s.launcher.data.UserFonts;

final class FontDialogDismissListener implements DialogInterface.OnDismissListener {
    final FontClickListener outer;
    final UserFonts userFonts;

    /**
     * Holds the UserFonts instance whose scan is stopped on dismissal.
     */
    FontDialogDismissListener(final FontClickListener fontClickListener, final UserFonts userFonts) {
        this.outer = fontClickListener;
        this.userFonts = userFonts;
    }

    public final void onDismiss(final DialogInterface dialogInterface) {
        this.userFonts.StopScaning();
    }
}
