package com.model.s.boostad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putString("admob_appid", "app-1").putString("admob_popup_pid", "banner-1")
                .putString("admob_cp_pid", "cp-1").commit();
        ShadowLog.clear();
    }

    private static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) n++;
        return n;
    }

    @Test
    public void bannerLoadsOnceWhileLoadingAndAgainAfterFailure() {
        BannerAdManager banner = BannerAdManager.getInstance();
        banner.refreshBanner(ctx);
        assertEquals(1, logged("banner banner-1: no fill"));
        banner.loadBannerIfStale(ctx); // still loading: no second request
        assertEquals(1, logged("banner banner-1: no fill"));
        shadowOf(Looper.getMainLooper()).idle(); // the stand-in reports no fill
        banner.loadBannerIfStale(ctx);
        assertEquals(2, logged("banner banner-1: no fill"));
    }

    @Test
    public void interstitialLoadFailsAndListenerHandlesCloseAndClick() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(ctx);
        manager.loadInterstitial(ctx, "com.example.app");
        assertEquals(1, manager.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, manager.state);

        // the SDK's part: a click that leaves the app, then the close
        InterstitialAdListener listener = new InterstitialAdListener(manager);
        Launcher.sShowFocusCP = true;
        listener.onAdLeftApplication();
        assertEquals(1, logged("event admob interstitial com.example.app S10 click"));
        assertEquals(1, logged("newad_admob_addition_pop_click"));
        listener.onAdClosed();
        assertEquals("", manager.pendingPackage);
        assertFalse(Launcher.sShowFocusCP);
        assertEquals(2, logged("interstitial cp-1: no fill"));
        listener.onAdLeftApplication(); // no pending package: nothing reported
        assertEquals(1, logged("event admob interstitial"));
    }

    @Test
    public void incentivePrimeButtonToastsAndFinishes() {
        ActivityController<MyIncentiveActivity> controller = Robolectric.buildActivity(MyIncentiveActivity.class).setup();
        MyIncentiveActivity activity = controller.get();
        View prime = activity.findViewById(R.id.reward_prime);
        assertEquals(View.VISIBLE, prime.getVisibility());
        String failAction = MyIncentiveActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT";
        // delivered as a device does, with the registering activity as context (Robolectric passes its base)
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(failAction)) w.getBroadcastReceiver().onReceive(activity, new Intent(failAction));
        }
        assertEquals(activity.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        prime.performClick();
        assertEquals(activity.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(AppUtil.isPrimeUser()); // the billing stand-in answers unpaid
        controller.destroy();
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction(failAction));
        }
    }

    @Test
    public void adUtilReturnsHostValues() {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(java.util.Locale.getDefault().getCountry().toLowerCase(), AdUtil.getCountryCode(ctx));
        shadowOf(tm).setSimCountryIso("de");
        assertEquals("de", AdUtil.getCountryCode(ctx));
        Settings.Secure.putString(ctx.getContentResolver(), "android_id", "a1b2c3");
        assertEquals("a1b2c3", AdUtil.getAndroidId(ctx));
        assertEquals(new WebView(ctx).getSettings().getUserAgentString(), AdUtil.getUserAgent(ctx));
    }
}
