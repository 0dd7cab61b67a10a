/*
 * A click listener that dismisses the dialog it was built with; the clicked view is not used.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class TidyDoneClickListener implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final Launcher this$0;

    TidyDoneClickListener(Launcher launcher, MaterialDialog dialog) {
        super();
        this.this$0 = launcher;
        this.val$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
