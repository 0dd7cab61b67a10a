/*
 * Shows the prime-features settings screen. It loads one of two preference XML layouts depending
 * on the launcher model, adds a header and a footer with a buy button, and wires each feature
 * preference either to an explanatory dialog or to another settings screen. A BillingManager
 * created at the end of onCreate reports purchases back through onPurchasesUpdated, which records
 * the prime purchase when the expected SKU appears. A receiver registered in onCreate passes
 * purchase-failure broadcasts to BillingHelper. onDestroy unregisters that receiver, destroys the
 * billing manager and dismisses any open dialog; because onCreate can finish early, each of these
 * teardown steps is guarded by a null check.
 */
package com.model.s.launcher;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.launcher.theme.store.KKStoreTabHostActivity;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.List;

public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity implements BillingManager.PurchaseListener {

    private DeviceProfile mProfile = null;

    private Button prime_features_button;
    /**
     * Becomes true once a purchase with the prime SKU is reported to onPurchasesUpdated and stays
     * false otherwise.
     */
    private boolean isCharge = false;

    /**
     * Holds the most recently created explanation dialog so that onDestroy can dismiss it; each
     * tap on a feature entry replaces it with a new Dialog.
     */
    Dialog mDialog;
    /**
     * Null until the last steps of onCreate, which is why the buy button, the failure receiver and
     * onDestroy all check it before using it.
     */
    public BillingManager mBillingManager;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean nightModeEnable = SettingData.getNightModeEnable(this);

        // Picks the preference XML. c becomes 0 only when the model string matches the case hash
        // and then also equals launcher_model_ios exactly. Every other model, including one whose
        // hash merely collides, falls to the default and gets the standard layout.
        String model = this.mModel;
        char c;
        switch (model.hashCode()) {
            case -164231144:
                if (model.equals("launcher_model_ios")) {
                    c = 0;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        if (c != 0) {
            addPreferencesFromResource(R.xml.launcher_setting_prime_features);
        } else {
            addPreferencesFromResource(R.xml.launcher_setting_prime_features_i);
        }

        ActionBar actionbar = getActionBar();
        Resources res = getResources();
        // Looks up the platform's own up-arrow view id by name so that its icon can be replaced;
        // if the view is not found, the default icon stays.
        int upResId = res.getSystem().getIdentifier("up", "id", "android");
        if (findViewById(upResId) != null) {
            ImageView up = (ImageView) findViewById(upResId);
            up.setImageResource(R.drawable.setting_icon_back);
        }
        if (actionbar != null) {
            actionbar.setTitle(R.string.pref_prime_features_title);
        }

        // Strips horizontal padding from the list and its parent so rows run edge to edge, then
        // adds the header and footer. The buy button lives in the footer, so this is the only
        // place it is looked up.
        ListView list = getListView();
        if (list != null) {
            list.setFooterDividersEnabled(false);
            list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
            View footerView = View.inflate(this, R.layout.prime_features_foot, null);
            View headerView = View.inflate(this, R.layout.prime_features_head, null);
            prime_features_button = (Button) footerView.findViewById(R.id.prime_features_buy);
            list.addFooterView(footerView);
            list.addHeaderView(headerView);
            View root = (View) list.getParent();
            if (root != null) {
                root.setPadding(0, root.getPaddingTop(), 0, root.getPaddingBottom());
            }
            // In night mode the list gets a one-pixel divider and a background colour so it
            // matches the dark setting colours.
            if (nightModeEnable) {
                list.setDivider(new ColorDrawable(ContextCompat.getColor(this,
                        R.color.setting_line_color)));
                list.setDividerHeight(1);
                list.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }

        // Without a dynamic grid the screen closes before any listener, receiver or billing
        // manager is created, so onDestroy must tolerate those fields still being null.
        LauncherAppState appState = LauncherAppState.getInstance();
        if (appState.getDynamicGrid() == null) {
            finish();
            return;
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        Preference desktop = findPreference("pref_prime_features_desktop");
        if (desktop != null) {
            desktop.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Each tap builds a fresh dialog from the shared layout, filled with this
                    // feature's text and image. It closes on a touch outside it or in onDestroy.
                    mDialog = new Dialog(ABCPrimeFeaturesPrefActivity.this, R.style.prime_features_dialog);
                    mDialog.setContentView(R.layout.prime_features_dialog);
                    ImageView imageView = (ImageView) mDialog.findViewById(R.id.prime_features_dialog_imageview);
                    TextView textView = (TextView) mDialog.findViewById(R.id.prime_features_dialog_textview);
                    textView.setText(R.string.pref_prime_features_desktop_directions);
                    imageView.setBackgroundResource(R.drawable.prime_features_desktop);
                    mDialog.setCanceledOnTouchOutside(true);
                    // Offsets the window 40 pixels vertically from its gravity position, then
                    // hands the edited attributes back to the dialog before it is shown.
                    WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                            .getAttributes();
                    layoutParams.x = 0;//设置x坐标
                    layoutParams.y = 40;//设置y坐标
                    mDialog.onWindowAttributesChanged(layoutParams);
                    mDialog.show();
                    // Returning false reports the click as not consumed, so the preference's
                    // default click handling still runs.
                    return false;
                }
            });
        }

        Preference lockdesktop = findPreference("pref_prime_features_lock");
        if (lockdesktop != null) {
            lockdesktop.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Same dialog flow as the desktop entry, but with the lock text and image.
                    mDialog = new Dialog(ABCPrimeFeaturesPrefActivity.this, R.style.prime_features_dialog);
                    mDialog.setContentView(R.layout.prime_features_dialog);
                    ImageView imageView = (ImageView) mDialog.findViewById(R.id.prime_features_dialog_imageview);
                    TextView textView = (TextView) mDialog.findViewById(R.id.prime_features_dialog_textview);
                    textView.setText(R.string.pref_prime_features_lock_directions);
                    imageView.setBackgroundResource(R.drawable.prime_features_lock);
                    mDialog.setCanceledOnTouchOutside(true);
                    WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                            .getAttributes();
                    layoutParams.x = 0;//设置x坐标
                    layoutParams.y = 40;//设置y坐标
                    mDialog.onWindowAttributesChanged(layoutParams);
                    mDialog.show();
                    return false;
                }
            });
        }

        Preference drawer = findPreference("pref_prime_features_drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The drawer and theme entries open their own activities instead of showing a
                    // dialog.
                    Intent intent = new Intent(ABCPrimeFeaturesPrefActivity.this, ABCDrawerPrefActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
        }

        Preference theme = findPreference("pref_prime_features_theme");
        if (theme != null) {
            theme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(ABCPrimeFeaturesPrefActivity.this, KKStoreTabHostActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
        }

        Preference gesture = findPreference("pref_prime_features_gesture");
        if (gesture != null) {
            gesture.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The gesture, dock and folder entries all open the general launcher settings,
                    // each passing its own section key.
                    LauncherSetting.startLauncherSetting(ABCPrimeFeaturesPrefActivity.this, "gesture");
                    return false;
                }
            });
        }

        Preference dock = findPreference("pref_prime_features_dock");
        if (dock != null) {
            dock.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.startLauncherSetting(ABCPrimeFeaturesPrefActivity.this, "dock");
                    return false;
                }
            });
        }
        Preference folder = findPreference("pref_prime_features_folder");
        if (folder != null) {
            folder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.startLauncherSetting(ABCPrimeFeaturesPrefActivity.this, "folder");
                    return false;
                }
            });
        }

        // Any non-null broadcast that matches the filter is treated as a purchase failure; it has
        // no effect until the billing manager exists.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (mBillingManager != null) {
                    BillingHelper.handlePurchaseFail(ABCPrimeFeaturesPrefActivity.this,
                            mBillingManager);
                }
            }
        };
        // The action is this class's full name followed by the failure suffix, so only broadcasts
        // built with exactly the same concatenation reach this receiver.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ABCPrimeFeaturesPrefActivity.class.getName()
                + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT"
        ));

        prime_features_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click is logged; the toast appears only when the billing manager has
                // already been created.
                EventLogger.logEvent(getApplicationContext(), "prime_feature_click_buy");
                if (mBillingManager != null) {
                    AppUtil.isPrimeUser();
                    Toast.makeText(ABCPrimeFeaturesPrefActivity.this, R.string.prime_user, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Created with this activity as the purchase listener, so purchase updates arrive in
        // onPurchasesUpdated.
        mBillingManager = new BillingManager(this, this);
        EventLogger.logEvent(getApplicationContext(),"prime_feature_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after unregistering so that a later pass cannot unregister the same
        // receiver again.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow that onCreate enables on the action bar simply closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                if (TextUtils.equals(purchases.get(i).getSku(), "ss_launcher_prime_key")) {
                    BillingHelper.onPrimePurchased(getApplicationContext());
                    isCharge = true;
                }
            }
        }
    }
}
