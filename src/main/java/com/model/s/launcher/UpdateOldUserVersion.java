/*
 * A runnable that, only for users whom AppUtil reports as old, records the current app version and
 * saves the charging slide time.
 */
package com.model.s.launcher;

import com.lib.ch.ChargingVersionService;
import com.model.s.launcher.util.AppUtil;

final class UpdateOldUserVersion implements Runnable {
    final Launcher this$0;

    UpdateOldUserVersion(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        if(AppUtil.isOldUser(this.this$0)) {
            AppUtil.setCurrentVersion(this.this$0);
            ChargingVersionService.saveChargingFBSlideTime(this.this$0);
        }
    }
}
