package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.sub.HomeReset;

final class DefaultLauncherChooseListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View v)
    {
        dlg.dismiss();
        // Briefly enable a second home activity so the system shows the home chooser
        ComponentName cn = new ComponentName(context, HomeReset.class);
        PackageManager pm = context.getPackageManager();
        // The values 1 and 1 mean enabled and don't-kill-app, so this process keeps running while
        // the extra home entry appears.
        pm.setComponentEnabledSetting(cn, 1, 1);
        Intent selector = new Intent("android.intent.action.MAIN");
        selector.addCategory("android.intent.category.HOME");
        if(LauncherSetting.isExistComponent(context))
            selector.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        // This is the new-task flag, because the context need not be an activity.
        selector.addFlags(0x10000000);
        try
        {
            context.startActivity(selector);
            // Set back to disabled (2) whether or not the start succeeds, so the extra home entry
            // is only enabled briefly.
            pm.setComponentEnabledSetting(cn, 2, 1);
        }
        catch(Exception e)
        {
            pm.setComponentEnabledSetting(cn, 2, 1);
        }
    }

    final MaterialDialog dlg;
    final Context context;

    DefaultLauncherChooseListener(MaterialDialog materialdialog, Context context1)
    {
        dlg = materialdialog;
        context = context1;
    }
}
