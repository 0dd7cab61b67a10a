/*
 * Confirm button for the unlock notice dialog. It opens the lock-pattern chooser and then
 * dismisses the dialog.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.ChooseLockPattern;

final class UnlockNoticeConfirmListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View v)
    {
        // The constructor always sets switchTag to 101, so every click starts the chooser with
        // argument 1102 before the dismiss.
        if(switchTag == 101)
            ChooseLockPattern.startChooseLockActivity(context, 1102);
        dlg.dismiss();
    }

    final Context context;
    final MaterialDialog dlg;
    final int switchTag;

    UnlockNoticeConfirmListener(Context context1, MaterialDialog materialdialog)
    {
        switchTag = 101;
        context = context1;
        dlg = materialdialog;
    }
}
