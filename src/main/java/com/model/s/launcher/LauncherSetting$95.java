package com.model.s.launcher;

import android.content.DialogInterface;

final class LauncherSetting$95
    implements android.content.DialogInterface.OnDismissListener
{

    LauncherSetting$95(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        // LauncherSetting$96 clears this flag before dismissing, which skips one refresh. The
        // reset below brings back refreshing on later dismissals.
        if(this$0.isUpdataDefaultLauncherSummarry)
            this$0.setDefaultLauncherSummary();
        this$0.isUpdataDefaultLauncherSummarry = true;
    }

    final LauncherSetting this$0;
}
