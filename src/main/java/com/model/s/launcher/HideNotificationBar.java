/*
 * A runnable that hides the status bar, choosing the method by platform level.
 */
package com.model.s.launcher;

import android.os.Build;

import com.model.s.launcher.util.GestureActionUtil;

final class HideNotificationBar implements Runnable {
    final Launcher this$0;

    HideNotificationBar(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        // API 16 and above hand the work to the Launcher; older levels switch the window to full
        // screen and, if the flag is set, show the Launcher's status bar clone in its place.
        if(Build.VERSION.SDK_INT >= 16) {
            this.this$0.hideNotificationBar();
        }
        else {
            GestureActionUtil.setFullScreen(this.this$0, true);
            if(this.this$0.isShowStatusBarClone) {
                this.this$0.setStatusBarCloneVisibility(Boolean.valueOf(true));
            }
        }
    }
}
