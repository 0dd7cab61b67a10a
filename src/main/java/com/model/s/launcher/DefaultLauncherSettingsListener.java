/*
 * Click handler for the default-launcher dialog. It logs a debug tag and calls
 * LauncherSetting.makeDefaultLauncherPre, then clears the refresh flag and dismisses the dialog.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.Slog;

final class DefaultLauncherSettingsListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View v)
    {
        Slog.logdebug("default_launcher", "default_launcher1");
        try
        {
            LauncherSetting.makeDefaultLauncherPre(context);
            // Cleared just before the dismiss so DefaultLauncherDismissListener skips one summary
            // refresh. If makeDefaultLauncherPre throws, neither this line nor the dismiss runs
            // and the dialog stays open.
            launcherSetting.isUpdataDefaultLauncherSummarry = false;
            dlg.dismiss();
            return;
        }
        catch(Exception exception) { }
    }

    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dlg;

    DefaultLauncherSettingsListener(LauncherSetting launcherSetting, Context context1, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        context = context1;
        dlg = materialdialog;
    }
}
