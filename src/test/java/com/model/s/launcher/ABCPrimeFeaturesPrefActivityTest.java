/*
 * Checks the prime features screen in two ways. Its lock entry opens a dialog showing the lock
 * directions text, and its drawer entry starts the drawer preference screen. Separately, a
 * purchased prime item registered with BillingClient before the screen starts is picked up while
 * the screen is set up, so the app then counts the user as prime.
 */
package com.model.s.launcher;

import static com.model.s.launcher.setting.Prefs.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ABCPrimeFeaturesPrefActivityTest {

    @Test
    public void featureDialogAndDrawerEntry() {
        ABCPrimeFeaturesPrefActivity a = Robolectric.buildActivity(ABCPrimeFeaturesPrefActivity.class).setup().get();
        // The click helper from Prefs triggers a preference by its key.
        click(a, "pref_prime_features_lock");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.pref_prime_features_lock_directions),
                ((TextView) d.findViewById(R.id.prime_features_dialog_textview)).getText().toString());
        click(a, "pref_prime_features_drawer");
        assertEquals(ABCDrawerPrefActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownedPrimePurchaseIsHeardAndRecorded() {
        assertFalse(AppUtil.isPrimeUser());
        // The purchase is registered before the activity exists, so it is found while the screen
        // is set up, not later.
        BillingClient.addPurchase(RuntimeEnvironment.getApplication(),
                new Purchase("ss_launcher_prime_key", Purchase.PurchaseState.PURCHASED));
        Robolectric.buildActivity(ABCPrimeFeaturesPrefActivity.class).setup();
        // Setting up the screen alone is enough to flip isPrimeUser, with no further call.
        assertTrue(AppUtil.isPrimeUser());
    }
}
