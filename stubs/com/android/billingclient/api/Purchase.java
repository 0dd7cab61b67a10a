// Stand-in for the Play Billing library's Purchase: the product id and the purchase state of one purchase.
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String mSku;
    private final int mState;

    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mState = purchaseState;
    }

    public String getSku() { return mSku; }

    public int getPurchaseState() { return mState; }
}
