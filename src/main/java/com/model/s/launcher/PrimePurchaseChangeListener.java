/*
 * Preference change handler that reports the change, then starts a purchase through BillingHelper.
 * It takes the billing manager from whichever known host activity the stored context is.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;

final class PrimePurchaseChangeListener
    implements Preference.OnPreferenceChangeListener
{

    /**
     * The context given here decides both which billing manager is found and which activity
     * launches the purchase.
     */
    PrimePurchaseChangeListener(Context context1)
    {
        context = context1;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        LauncherSetting.GAOnPreferenceClick(preference);
        preference.getKey();
        // Only these four host types supply a billing manager. Any other context passes null to
        // launchPurchase.
        BillingManager billingManager = null;
        if (context instanceof Launcher) {
            billingManager = ((Launcher) context).mBillingManager;
        } else if (context instanceof LauncherSetting) {
            billingManager = ((LauncherSetting) context).mBillingManager;
        } else if (context instanceof ABCCommonSecurityAndPrivacyPrefActivity) {
            billingManager = ((ABCCommonSecurityAndPrivacyPrefActivity) context).mBillingManager;
        } else if (context instanceof ABCDrawerPrefActivity) {
            billingManager = ((ABCDrawerPrefActivity) context).mBillingManager;
        }
        // The context must be an Activity, or this cast throws ClassCastException before any
        // purchase starts.
        BillingHelper.launchPurchase((Activity) context, billingManager);
        // Returning true accepts the new value, so the preference stores it even though only the
        // purchase flow has started.
        return true;
    }

    final Context context;
}
