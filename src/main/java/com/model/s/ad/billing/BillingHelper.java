package com.model.s.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/** The prime purchase: starting it, its failure, and recording it once the billing service owns it. */
public class BillingHelper {
    public static final String PRIME_SKU = "ss_launcher_prime_key";

    public static void launchPurchase(Activity activity, BillingManager manager) {
        if (manager != null) manager.launchPurchase(PRIME_SKU);
    }

    /** Brings the manager's listener up to date with the owned purchases. */
    public static void bindBillingManager(Activity activity, BillingManager manager) {
        if (manager != null) manager.queryPurchases();
    }

    /** Tells the user, then asks again what is owned (the purchase may already be made). */
    public static void handlePurchaseFail(Activity activity, BillingManager manager) {
        Toast.makeText(activity, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
        if (manager != null) manager.queryPurchases();
    }

    /** Records the prime state when the billing service reports the prime purchase as purchased. */
    public static void onPrimePurchased(Context context) {
        for (Purchase p : new BillingClient(context, null).queryPurchases(BillingClient.SkuType.INAPP)) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && TextUtils.equals(p.getSku(), PRIME_SKU)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AppUtil.PRIME_USER_KEY, true).commit();
                return;
            }
        }
    }
}
