/*
 * Reward screen that adds a prime purchase path to IncentiveActivity. It reveals the prime button,
 * creates a BillingManager that reports purchase updates through a weakly held listener, and
 * registers a receiver for a purchase-failure broadcast. A purchase of the prime SKU calls
 * BillingHelper.onPrimePurchased, and a failure broadcast calls BillingHelper.handlePurchaseFail.
 * onDestroy releases the billing manager and the receiver.
 */
package com.model.s.boostad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.admob_reward.IncentiveActivity;
import com.android.billingclient.api.Purchase;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyIncentiveActivity extends IncentiveActivity {

  private BillingManager billingManager;
  private View primeButton;
  private PurchaseFailReceiver purchaseFailReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    primeButton = findViewById(R.id.reward_prime);
    primeButton.setVisibility(View.VISIBLE);
    billingManager = new BillingManager(MyIncentiveActivity.this, new PurchaseUpdateListener(MyIncentiveActivity.this));
    if (purchaseFailReceiver == null) {
      purchaseFailReceiver = new PurchaseFailReceiver();
      // The action is this class's full name followed by a suffix, and onReceive checks for the
      // same string.
      IntentFilter filter =
          new IntentFilter(MyIncentiveActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT");
      registerReceiver(purchaseFailReceiver, filter);
    }
    primeButton.setOnClickListener(new IncentiveClickListener(this));
  }

  private final class PurchaseFailReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      // The cast relies on the receiver having been registered on this activity, which then
      // arrives as the context.
      MyIncentiveActivity activity = (MyIncentiveActivity) context;
      BillingManager billingManager = activity.billingManager;
      if (TextUtils.equals(intent.getAction(),
          MyIncentiveActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT")) {
       BillingHelper.handlePurchaseFail(activity, billingManager);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (billingManager != null) {
      billingManager.destroy();
    }
    if (purchaseFailReceiver != null) {
      try {
        // Unregistering throws if the receiver is not registered, and any such failure is ignored.
        unregisterReceiver(purchaseFailReceiver);
      } catch (Exception ignored) {
      }
    }
  }

  static final class PurchaseUpdateListener implements BillingManager.PurchaseListener {

    /**
     * Weak so a pending billing callback does not keep a destroyed activity reachable; once the
     * reference is cleared, updates do nothing.
     */
    WeakReference<MyIncentiveActivity> activityRef;

    PurchaseUpdateListener(MyIncentiveActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onPurchasesUpdated(List<Purchase> purchases) {
      MyIncentiveActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }

      if (purchases != null) {
        // A null list does nothing, and each matching purchase calls onPrimePurchased, so
        // duplicate entries call it more than once.
        for (int i = 0; i < purchases.size(); i++) {
          if (TextUtils.equals(purchases.get(i).getSku(), "ss_launcher_prime_key")) {
            BillingHelper.onPrimePurchased(activity);
          }
        }
      }
    }
  }
}
