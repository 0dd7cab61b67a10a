package com.model.s.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * One activity's link to the billing service. On creation it asks for the owned purchases and
 * tells the listener; a purchase flow that does not end OK is sent as the activity's own fail
 * broadcast (its class name plus SEND_PURCHASE_FAIL_INTENT).
 */
public class BillingManager implements PurchasesUpdatedListener {
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public static final String PURCHASE_FAIL_SUFFIX = "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT";

    private final Activity mActivity;
    private PurchaseListener mListener;
    private BillingClient mClient;

    public BillingManager(Activity activity, PurchaseListener listener) {
        mActivity = activity;
        mListener = listener;
        mClient = new BillingClient(activity, this);
        queryPurchases();
    }

    public void queryPurchases() {
        if (mClient != null) onPurchasesUpdated(BillingClient.BillingResponseCode.OK, mClient.queryPurchases(BillingClient.SkuType.INAPP));
    }

    public void launchPurchase(String sku) {
        if (mClient != null) mClient.launchBillingFlow(mActivity, sku);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (mListener != null) mListener.onPurchasesUpdated(purchases);
        } else if (mClient != null) {
            mActivity.sendBroadcast(new Intent(mActivity.getClass().getName() + PURCHASE_FAIL_SUFFIX));
        }
    }

    public void destroy() {
        if (mClient != null) mClient.endConnection();
        mClient = null;
        mListener = null;
    }
}
