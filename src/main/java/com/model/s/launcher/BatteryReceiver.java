/*
 * Receives battery broadcasts, copies the charge level and charging state into the owning
 * Launcher, then asks the Launcher to redraw its battery icon.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final Launcher this$0;

    BatteryReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing level extra reads as 0, and a missing status reads as 0, which counts as not
        // charging.
        this.this$0.levelBattery = intent.getIntExtra("level", 0);
        // Status 2 means the battery is charging
        if(intent.getIntExtra("status", 0) != 2) {
            this.this$0.isBoonBattery = false;
        }
        else {
            this.this$0.isBoonBattery = true;
        }

        // Runs only after both fields are set, so the icon update sees the new level and state
        // together.
        Launcher.updateBatteryIcon(this.this$0);
    }
}
