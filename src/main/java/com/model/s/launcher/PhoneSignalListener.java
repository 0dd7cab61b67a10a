/*
 * A phone state listener that maps GSM signal strength to one of five signal drawables, stores the
 * choice in the Launcher's phoneLevel, and shows it in the status bar phone image.
 */
package com.model.s.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class PhoneSignalListener extends PhoneStateListener {
    final Launcher this$0;

    PhoneSignalListener(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int dbm = signalStrength.getGsmSignalStrength();
        // Convert the GSM ASU value to dBm
        dbm = dbm * 2 + -113;
        // The buckets step down by dBm. ASU 15 gives -83 and signal_4, ASU 14 gives -85 and
        // signal_3, and ASU 5 gives -103 and signal_1. The last branch covers every value left, so
        // one bucket is always chosen.
        if(dbm > -84) {
            this.this$0.phoneLevel = com.model.s10.launcher.R.drawable.stat_sys_signal_4;
        }
        else if((dbm <= -84) && dbm > -95) {
            this.this$0.phoneLevel = com.model.s10.launcher.R.drawable.stat_sys_signal_3;
        }
        else if((dbm <= -95) && dbm > -102) {
            this.this$0.phoneLevel = com.model.s10.launcher.R.drawable.stat_sys_signal_2;
        }
        else if(dbm <= -102) {
            this.this$0.phoneLevel = com.model.s10.launcher.R.drawable.stat_sys_signal_1;
        }

        String operatorName = ((TelephonyManager)this.this$0.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // An empty or null operator name, or an unknown strength (ASU 99), overrides the bucket
        // with the no-signal icon.
        if(operatorName == null || operatorName.length() == 0 || dbm == 0 || signalStrength.getGsmSignalStrength() == 99) {
            this.this$0.phoneLevel = com.model.s10.launcher.R.drawable.stat_sys_signal_0;
        }

        // The drawable is set last, after the override, so the image never shows the bucket that
        // was replaced.
        this.this$0.statusBarPhoneImage.setImageResource(this.this$0.phoneLevel);
    }
}
