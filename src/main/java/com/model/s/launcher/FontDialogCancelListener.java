/*
 * Cancel button handler for a font dialog: it stops the UserFonts scan and then closes the dialog.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.dialog.MaterialDialog;

final class FontDialogCancelListener implements View.OnClickListener {
    final FontClickListener outer;
    final MaterialDialog dialog;
    final UserFonts userFonts;

    FontDialogCancelListener(final FontClickListener fontClickListener, final UserFonts userFonts, final MaterialDialog dialog) {
        this.outer = fontClickListener;
        this.userFonts = userFonts;
        this.dialog = dialog;
    }

    /**
     * The scan is stopped before dismiss, so the scan is told to end while the dialog is still
     * open, and dismissal comes only after that.
     */
    public final void onClick(final View view) {
        this.userFonts.StopScaning();
        this.dialog.dismiss();
    }
}
