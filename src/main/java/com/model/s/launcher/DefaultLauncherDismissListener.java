package com.model.s.launcher;

import android.content.DialogInterface;

final class DefaultLauncherDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    DefaultLauncherDismissListener(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        // DefaultLauncherSettingsListener clears this flag before dismissing, which skips one refresh. The
        // reset below brings back refreshing on later dismissals.
        if(this$0.isUpdataDefaultLauncherSummarry)
            this$0.setDefaultLauncherSummary();
        this$0.isUpdataDefaultLauncherSummarry = true;
    }

    final LauncherSetting this$0;
}
