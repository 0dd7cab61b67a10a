// Stand-in for the Play Billing library's BillingClient. There is no store here: the client knows only the
// purchases recorded on this device with addPurchase (no caller in the app; a test may record one), and every
// purchase flow ends as failed (SERVICE_UNAVAILABLE), so the user stays unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 2;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private final Context mContext;
    private PurchasesUpdatedListener mListener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("billing_purchases", Context.MODE_PRIVATE);
    }

    /** Records a purchase (product id and state) as if the store had reported it. */
    public static void addPurchase(Context context, Purchase purchase) {
        store(context).edit().putInt(purchase.getSku(), purchase.getPurchaseState()).commit();
    }

    public List<Purchase> queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : store(mContext).getAll().entrySet()) {
            list.add(new Purchase(e.getKey(), (Integer) e.getValue()));
        }
        return list;
    }

    public int launchBillingFlow(Activity activity, String sku) {
        Log.i("BillingClient", "purchase flow for " + sku + ": no billing service");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onPurchasesUpdated(BillingResponseCode.SERVICE_UNAVAILABLE, null);
            }
        });
        return BillingResponseCode.OK;
    }

    public void endConnection() {
        mListener = null;
    }
}
