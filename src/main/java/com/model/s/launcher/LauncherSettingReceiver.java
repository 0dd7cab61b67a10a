/*
 * Receives broadcasts for the settings activity and reacts to two actions: a sidebar change that
 * can switch off infinite desktop scrolling, and a purchase failure handed to BillingHelper.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.s.ad.billing.BillingHelper;

final class LauncherSettingReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSettingReceiver(final LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    /**
     * Null intents are ignored, and an action that matches neither branch does nothing.
     */
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.equals(action, "com.model.s10.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
            // The infinite scrolling preference is unchecked only when "extra_boolean" is true and
            // the preference exists; shouldCommit is called right after setChecked.
            if (intent.getBooleanExtra("extra_boolean", false) && this.launcherSetting.pref_destop_enable_infinite_scrolling != null) {
                this.launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
                this.launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
            }
            return;
        }
        // The expected action is the LauncherSetting class name with the purchase-fail string
        // appended, and the failure is handled only when a billing manager is present.
        if (TextUtils.equals(action, LauncherSetting.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT") && this.launcherSetting.mBillingManager != null) {
            BillingHelper.handlePurchaseFail(this.launcherSetting, this.launcherSetting.mBillingManager);
        }
    }
}
