/*
 * Wraps an optional earlier click listener so that clicking the preference first starts a purchase
 * flow through BillingHelper and then runs the wrapped listener.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;

final class PrimePurchaseClickListener implements Preference.OnPreferenceClickListener
{
    final Context context;
    /**
     * The listener this one wraps; when null, only the purchase is launched.
     */
    final Preference.OnPreferenceClickListener oldListener;

    PrimePurchaseClickListener(Context context, Preference.OnPreferenceClickListener onPreferenceClickListener)
    {
        this.context = context;
        this.oldListener = onPreferenceClickListener;
    }

    /**
     * The billing manager is taken from whichever known screen the context is (Launcher,
     * LauncherSetting or one of three preference activities), and any other context yields null.
     * The context is cast to Activity, so it must be one. Returns true, consuming the click.
     */
    public boolean onPreferenceClick(Preference preference)
    {
        LauncherSetting.GAOnPreferenceClick(preference);
        preference.getKey();
        Object obj;
        if ((context instanceof Launcher))
            obj = ((Launcher) context).mBillingManager;
        else if ((context instanceof LauncherSetting))
            obj = ((LauncherSetting) context).mBillingManager;
        else if ((context instanceof ABCCommonSecurityAndPrivacyPrefActivity))
            obj = ((ABCCommonSecurityAndPrivacyPrefActivity) context).mBillingManager;
        else if ((context instanceof ABCDrawerPrefActivity))
            obj = ((ABCDrawerPrefActivity) context).mBillingManager;
        else if ((context instanceof ABCGestureAndButtonsPrefActivity))
            obj = ((ABCGestureAndButtonsPrefActivity) context).mBillingManager;
        else
            obj = null;
        Context context = this.context;
        // The purchase is launched before the wrapped listener runs.
        BillingHelper.launchPurchase((Activity)context, (BillingManager)obj);
        if(null != this.oldListener) {
            this.oldListener.onPreferenceClick(preference);
        }
        return true;
    }
}
