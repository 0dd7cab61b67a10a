/*
 * Handles a click on the prime icon in settings: prime users (isCharge true) get a short toast,
 * others are sent to ABCPrimeFeaturesPrefActivity.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.model.s.analytics.EventLogger;
import com.model.s10.launcher.R;

final class PrimeIconClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;

    PrimeIconClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The same isCharge flag then picks the event label logged under "Prime", so each click is
     * logged once, labelled for a prime or non-prime user; toast duration 0 is Toast.LENGTH_SHORT.
     */
    public final void onClick(final View view) {
        if (launcherSetting.isCharge) {
            Toast.makeText(launcherSetting, R.string.prime_user, 0).show();
        }
        else {
            this.launcherSetting.startActivity(new Intent(this.launcherSetting, ABCPrimeFeaturesPrefActivity.class));
        }
        Context context;
        final String s;
        if(launcherSetting.isCharge){
            context = this.launcherSetting.getApplicationContext();
            s = "primeUser_clickSettingTopRightPrimeIcon";
        }else {
            context = this.launcherSetting.getApplicationContext();
            s = "notPrimeUser_clickSettingTopRightPrimeIcon";
        }
        EventLogger.logEvent(context, "Prime", s);
    }
}
