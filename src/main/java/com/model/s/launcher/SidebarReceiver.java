/*
 * A broadcast receiver that, when the sidebar setting is on, shows the sidebar through one of two
 * window helpers stored on the Launcher, then asks the Launcher to show the desktop for the
 * sidebar. When the needed floating-window permission is missing, it turns the sidebar setting off
 * and returns before the desktop call.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.charging.util.PermissionUtil;
import com.launcher.sidebar.utils.SidebarUtils;
import com.launcher.sidebar.view.EyeViewManager;
import com.launcher.sidebar.view.EyeViewToast;
import com.model.s.launcher.util.MiuiUtil;

final class SidebarReceiver extends BroadcastReceiver {
    final Launcher this$0;

    SidebarReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Init runs before the enabled check, which reads its value through SidebarUtils.
        SidebarUtils.init(context);
        if(SidebarUtils.isSidebarEnabled(context)) {
            // MIUI 8 below Android 7.1 uses the toast-based window instead of the overlay manager
            if(TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8 && (!Utilities.ATLEAST_NOUGAT_MR1)) {
                if(this.this$0.mEyeViewToast == null) {
                    this.this$0.mEyeViewToast = EyeViewToast.getInstance(context);
                }

                // Only one helper is kept at a time: this path clears mManager, and the other path
                // clears mEyeViewToast.
                this.this$0.mManager = null;
                this.this$0.mEyeViewToast.show();
                // On this path the enabled flag is written back as true.
                SidebarUtils.setSidebarEnabled(context, true);
            }
            else {
                // Newer Xiaomi setups are checked first with the MIUI float-window test, and a
                // failed check disables the sidebar.
                if(TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiUtil.getMiuiVersion() > 8 || (Utilities.ATLEAST_NOUGAT_MR1))
                        && !MiuiUtil.checkFloatWindowPermission(context)) {
                    SidebarUtils.setSidebarEnabled(context, false);
                    return;
                }

                // On Android 7.1 and above, the general floating-window permission is also
                // required.
                if((Utilities.ATLEAST_NOUGAT_MR1) && (!PermissionUtil.hasFloatWindowPermission(context))) {
                    SidebarUtils.setSidebarEnabled(context, false);
                    return;
                }

                if(this.this$0.mManager == null) {
                    this.this$0.mManager = EyeViewManager.getInstance(context);
                }

                this.this$0.mEyeViewToast = null;
                this.this$0.mManager.show();
            }
        }

        // This call also runs when the sidebar is disabled, but not after either permission
        // return.
        Launcher.showDesktopForSidebar(this.this$0, this.this$0);
    }
}
