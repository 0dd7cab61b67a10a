/*
 * Runs the launcher's gesture settings screen, where each of nine gesture rows opens
 * ChooseActionPrefActivity to pick an action, and each row's summary is refreshed from
 * SettingData. Swipe down and swipe up are handled the same for every user; the other seven rows
 * get summaries and a prime-feature analytics event only while isCharge is true, and get a
 * different prime setup call depending on that flag. isCharge is read once in onCreate, and only
 * when it is false are a BillingManager and a purchase-failure BroadcastReceiver created, both
 * released in onDestroy. A matching purchase reported to BillingListener sets isCharge, so the
 * next onResume also fills in the premium summaries.
 */
package com.model.s.launcher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.backup.restore.BackupRestoreHelper;
import com.model.s.analytics.EventLogger;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ABCGestureAndButtonsPrefActivity extends BaseSettingActivity {
    /**
     * The nine gesture rows are looked up by key in onCreate and set back to null in onDestroy.
     * Any of them can be null if the XML has no row for that key, so every use is null-checked.
     * The first two are the free gestures; the seven from pinch in onward are the prime-gated
     * ones.
     */
    private Preference pref_guesture_swipe_down;
    private Preference pref_guesture_swipe_up;
    private Preference pref_guesture_pinch_in;
    private Preference pref_guesture_pinch_out;
    private Preference pref_guesture_desktop_double_tap;
    private Preference pref_guesture_two_fingers_up;
    private Preference pref_guesture_two_fingers_down;
    private Preference pref_guesture_two_fingers_rotate_ccw;
    private Preference pref_guesture_two_fingers_rotate_cw;

    /**
     * Created only in onCreate when the user is not prime, so it stays null for prime users. The
     * receiver and onDestroy both null-check it.
     */
    public BillingManager mBillingManager;
    /**
     * Registered only on the non-prime path in onCreate. It is unregistered in onDestroy only if
     * it was created.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Gates the seven premium rows. It is set from AppUtil.isPrimeUser() in onCreate and can later
     * become true through BillingListener; nothing in this class sets it back to false.
     */
    private boolean isCharge = false;

    /**
     * Static nested class that holds the activity through a WeakReference, so the BillingManager
     * that keeps this listener does not keep a destroyed activity reachable.
     */
    static final class BillingListener implements BillingManager.PurchaseListener {

        WeakReference<ABCGestureAndButtonsPrefActivity> mWeakActivity;

        BillingListener(ABCGestureAndButtonsPrefActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public final void onPurchasesUpdated(List<Purchase> purchaselist) {
            if(purchaselist != null) {
                for(int i =0; i<purchaselist.size();i++) {
                    if(TextUtils.equals(purchaselist.get(i).getSku(), "ss_launcher_prime_key")) {
                        ABCGestureAndButtonsPrefActivity activity = mWeakActivity.get();
                        if(activity != null) {
                            BillingHelper.onPrimePurchased(LauncherApplication.getContext());
                            activity.isCharge = true;
                        }
                    }
                }
            }
        }
    }



    /**
     * Reads the action-label array once and passes it, with the stored action index from
     * SettingData and a per-gesture string key, to LauncherSetting for each row. The two free rows
     * are always updated. The seven premium rows are skipped unless isCharge is true, so a
     * non-prime user keeps whatever summary those rows already have. SettingData is read fresh on
     * each call, which is what lets onResume pick up a choice just made in
     * ChooseActionPrefActivity.
     */
    private void setAllGuestureSummary() {
        String[] entries = getResources().getStringArray(R.array.pref_guesture_action_entries);

        if (pref_guesture_swipe_down != null) {
            int index = SettingData.getGuestureSwipeDown(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_swipe_down_string", pref_guesture_swipe_down, entries);
        }
        if (pref_guesture_swipe_up != null) {
            int index = SettingData.getGuestureSwipeUp(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_swipe_up_string", pref_guesture_swipe_up, entries);
        }
        if (isCharge && pref_guesture_pinch_in != null) {
            int index = SettingData.getGuesturePinchIn(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_pinch_in_string", pref_guesture_pinch_in, entries);
        }
        if (isCharge && pref_guesture_pinch_out != null) {
            int index = SettingData.getGuesturePinchOut(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_pinch_out_string", pref_guesture_pinch_out, entries);
        }
        if (isCharge && pref_guesture_desktop_double_tap != null) {
            int index = SettingData.getGuestureDesktopDoubleTap(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, entries);
        }
        if (isCharge && pref_guesture_two_fingers_up != null) {
            int index = SettingData.getGuestureTwoFingersUp(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, entries);
        }
        if (isCharge && pref_guesture_two_fingers_down != null) {
            int index = SettingData.getGuestureTwoFingersDown(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, entries);
        }
        if (isCharge && pref_guesture_two_fingers_rotate_ccw != null) {
            int index = SettingData.getGuestureTwoFingersRotateCCW(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, entries);
        }
        if (isCharge && pref_guesture_two_fingers_rotate_cw != null) {
            int index = SettingData.getGuestureTwoFingersRotateCW(this);
            LauncherSetting.setGuestureSummary(this, index, "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, entries);
        }


    }

    /**
     * Static entry point for callers outside this class. It starts the activity and then logs a
     * "StartPrefActivity" event naming this screen.
     */
    public static void startPrefActivity(Context context) {
        Intent perfIntent = new Intent(context, ABCGestureAndButtonsPrefActivity.class);
        context.startActivity(perfIntent);
        EventLogger.logEvent(context, "StartPrefActivity", "ABCGestureAndButtonsPrefActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // addPreferencesFromResource must run before getListView and findPreference below, because
        // both depend on the inflated hierarchy.
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_gesture_and_buttons);
        boolean isNightEnable = SettingData.getNightModeEnable(this);
        ListView lv = getListView();
        if (lv != null) {
            // Zeroes left and right padding on the list and on its parent, while keeping the
            // existing top and bottom padding.
            lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            View view = (View) lv.getParent();
            if (view != null) {
                view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
            }

            // Only night mode recolours the list: a one-pixel divider in the line colour and the
            // item colour as background. In day mode the theme defaults are left untouched.
            if (isNightEnable) {
                lv.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                lv.setDividerHeight(1);
                lv.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }


        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null) {
            // Each gesture row gets the same handler shape. It logs the click, then opens
            // ChooseActionPrefActivity with one extra whose key and value are both this row's
            // preference key, plus a "title" extra holding the row's label. Returning false means
            // the click is not marked as handled, so the preference framework still goes on to
            // call onPreferenceTreeClick below.
            pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_swipe_down", "pref_guesture_swipe_down");
                    intent.putExtra("title", getString(R.string.guesture_action_screen_swipe_down));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null) {
            pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_swipe_up", "pref_guesture_swipe_up");
                    intent.putExtra("title", getString(R.string.guesture_action_screen_swipe_up));
                    startActivity(intent);
                    return false;
                }
            });
        }
        // The seven rows from pinch in onward get the same navigation listener as the free rows.
        // Their prime handling is applied afterwards, once isCharge is known.
        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null) {
            pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_pinch_in", "pref_guesture_pinch_in");
                    intent.putExtra("title", getString(R.string.guesture_action_screen_pinch_in));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null) {
            pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_pinch_out", "pref_guesture_pinch_out");
                    intent.putExtra("title", getString(R.string.guesture_action_screen_pinch_out));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null) {
            pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_desktop_double_tap", "pref_guesture_desktop_double_tap");
                    intent.putExtra("title", getString(R.string.guesture_action_double_tap_on_desktop));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null) {
            pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_two_fingers_up", "pref_guesture_two_fingers_up");
                    intent.putExtra("title", getString(R.string.guesture_action_two_fingers_up));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null) {
            pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_two_fingers_down", "pref_guesture_two_fingers_down");
                    intent.putExtra("title", getString(R.string.guesture_action_two_fingers_down));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null) {
            pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_ccw");
                    intent.putExtra("title", getString(R.string.guesture_action_two_fingers_rotate_ccw));
                    startActivity(intent);
                    return false;
                }
            });
        }
        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null) {
            pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    Intent intent = new Intent(ABCGestureAndButtonsPrefActivity.this, ChooseActionPrefActivity.class);
                    intent.putExtra("pref_guesture_two_fingers_rotate_cw", "pref_guesture_two_fingers_rotate_cw");
                    intent.putExtra("title", getString(R.string.guesture_action_two_fingers_rotate_cw));
                    startActivity(intent);
                    return false;
                }
            });
        }

        // The prime state must be read after all rows are found, because the setup calls below
        // take those fields. It must also be read before setAllGuestureSummary, because that
        // method branches on isCharge.
        isCharge = AppUtil.isPrimeUser();
        if (!isCharge) {
            // Non-prime users get a prime-specific click setup on each of the seven premium rows.
            // It runs after the navigation listeners above, so whatever it installs is applied
            // last.
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
        } else {
            // Prime users get a layout setup on the same seven rows instead.
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_in);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_out);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
            LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
        }

        // The first summary pass. onResume runs another one right after onCreate, so on first
        // launch summaries are computed twice.
        setAllGuestureSummary();

        // Billing objects exist only for non-prime users. A prime user never creates a
        // BillingManager or a receiver here.
        if(!isCharge) {
            BillingListener listener = new BillingListener(this);
            mBillingManager = new BillingManager(this, listener);
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent == null) {
                        return;
                    }

                    if(mBillingManager != null) {
                        BillingHelper.handlePurchaseFail(ABCGestureAndButtonsPrefActivity.this,mBillingManager);
                    }

                }
            };
            // The action string is this class's fully qualified name followed by a fixed suffix,
            // so only broadcasts whose action matches that exact concatenation reach this
            // receiver.
            registerReceiver(mBroadcastReceiver, new IntentFilter(ABCGestureAndButtonsPrefActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT"));
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the row references, so setAllGuestureSummary and onPreferenceTreeClick treat them
        // as absent from here on.
        super.onDestroy();
        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;

        if(mBroadcastReceiver != null) {
            try {
                // Any exception from unregistering is swallowed, so the BillingManager below is
                // still destroyed.
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            }
        }

        // Null for prime users, because onCreate only builds it on the non-prime path.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen and returns false. All other items fall through
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with BackupRestoreHelper.onResume in onResume below.
        BackupRestoreHelper.onPause(this);
    }

    @Deprecated
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Every row click is logged here, including gesture rows, because their click listeners
        // return false and the framework then calls this method.
        LauncherSetting.GAOnPreferenceClickTree(preference);

        // For prime users, a click on one of the seven premium rows also logs a prime-feature
        // event with that row's key. The check compares by reference, so only the exact Preference
        // objects found in onCreate match.
        if(isCharge) {
            if(preference == pref_guesture_pinch_in || preference == pref_guesture_pinch_out ||
                    preference == pref_guesture_desktop_double_tap || preference == pref_guesture_two_fingers_up ||
                    preference == pref_guesture_two_fingers_down || preference == pref_guesture_two_fingers_rotate_ccw ||
                    preference == pref_guesture_two_fingers_rotate_cw) {
                LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
            }
        }

        // Delegates to the superclass for the framework's default tree-click handling.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes summaries every time the screen becomes visible again, for example after
        // returning from ChooseActionPrefActivity. It also picks up premium rows if isCharge
        // turned true while the screen was in the background.
        setAllGuestureSummary();
        BackupRestoreHelper.onResume(this);
    }
}
