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
        // Enabled with the don't-kill-app flag, so this process keeps running while
        // the extra home entry appears.
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        if(LauncherSetting.isExistComponent(context))
            selector.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        // This is the new-task flag, because the context need not be an activity.
        selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(selector);
            // Set back to disabled whether or not the start succeeds, so the extra home entry
            // is only enabled briefly.
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        catch(Exception e)
        {
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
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
