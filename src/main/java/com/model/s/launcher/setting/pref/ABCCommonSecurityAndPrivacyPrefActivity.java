/*
 * Builds the security and privacy settings screen from an XML preference resource and wires click
 * handlers that open the pattern-lock chooser and an app picker. The picker's results come back
 * through onActivityResult under request codes 68 and 71 and are saved in SettingData. Prime
 * status, read once in onCreate, decides whether the three check boxes get purchase-prompt click
 * handling or the prime layout. onPurchasesUpdated sets that flag when the prime SKU arrives. A
 * BillingManager and a purchase-fail broadcast receiver are created in onCreate and released in
 * onDestroy.
 */
package com.model.s.launcher.setting.pref;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.backup.restore.BackupRestoreHelper;
import com.model.s.analytics.EventLogger;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.ABCChoseAppsActivity;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.List;

public class ABCCommonSecurityAndPrivacyPrefActivity
  extends BaseSettingActivity
  implements BillingManager.PurchaseListener
{
  /**
   * Created in onCreate with this activity as its purchase listener. The purchase-fail receiver
   * reads it, and onDestroy destroys it.
   */
  public BillingManager mBillingManager;
  private BroadcastReceiver mBroadcastReceiver;
  private CheckBoxPreference pref_common_enable_app_lock;
  private CheckBoxPreference pref_common_enable_private_folder;
  private CheckBoxPreference pref_common_lock_hidden_app;
  /**
   * Set from AppUtil.isPrimeUser() in onCreate and set to true by onPurchasesUpdated; the
   * preference setup chosen in onCreate is not redone when it later changes.
   */
  private boolean isCharge = false;
  
  /**
   * Starts this screen from any context and logs the launch under a fixed event name.
   */
  public static void startPrefActivity(Context context)
  {
    context.startActivity(new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    EventLogger.logEvent(context, "StartPrefActivity", "ABCCommonSecurityAndPrivacyPrefActivity");
  }
  
  /**
   * Request 68 is the app picker opened by the select-application preference, and its result is
   * saved whatever the result code is. Request 71 is saved only on RESULT_OK.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 68)
    {
      if (data != null)
      {
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // SettingData unchanged.
        String str = data.getStringExtra("intent_key_apps");
        try
        {
          SettingData.setCommonSelectApplication(this, str);
        }
        catch (Exception e)
        {
          // A failure while saving the selection is printed and ignored, so the activity keeps
          // running.
          e.printStackTrace();
        }
      }
    }
    else if ((requestCode == 71) && (resultCode == RESULT_OK)) {
      SettingData.setCommonSetHiddenAppsForGuestMode(this, data.getStringExtra("intent_key_apps"));
    }
    // Every request code reaches super, including 1100 from the pattern chooser, which this class
    // does not handle itself.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Read before the preferences are inflated, and used later for the list colours and the back
    // icon.
    boolean nightMode = SettingData.getNightModeEnable(this);
    addPreferencesFromResource(R.xml.settings_common_security_and_privacy);
    // Each lookup returns null when the XML has no preference with that key.
    this.pref_common_lock_hidden_app = ((CheckBoxPreference)findPreference("pref_common_lock_hidden_app"));
    this.pref_common_enable_app_lock = ((CheckBoxPreference)findPreference("pref_common_enable_app_lock"));
    this.pref_common_enable_private_folder = ((CheckBoxPreference)findPreference("pref_common_enable_private_folder"));
    Object localObject = findPreference("pref_common_change_unlock_pattern");
    if (localObject != null) {
      ((Preference)localObject).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        public boolean onPreferenceClick(Preference paramAnonymousPreference)
        {
          LauncherSetting.GAOnPreferenceClick(paramAnonymousPreference);
          // Opens the pattern chooser with request code 1100 and consumes the click.
          ChooseLockPattern.startChooseLockActivity(ABCCommonSecurityAndPrivacyPrefActivity.this, 1100);
          return true;
        }
      });
    }
    localObject = findPreference("pref_common_select_application");
    if (localObject != null) {
      ((Preference)localObject).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        public boolean onPreferenceClick(Preference paramAnonymousPreference)
        {
          LauncherSetting.GAOnPreferenceClick(paramAnonymousPreference);
          // The saved selection is turned into component names so the picker opens with them, and
          // the reply arrives as request 68 in onActivityResult.
          ABCChoseAppsActivity.startActivityForComponentNameResult(ABCCommonSecurityAndPrivacyPrefActivity.this, AppUtil.getComponentNameList(SettingData.getCommonSelectApplication(ABCCommonSecurityAndPrivacyPrefActivity.this)), "com.model.s10.launcher;", ABCCommonSecurityAndPrivacyPrefActivity.this.getString(R.string.pref_common_select_application_title), 68);
          return true;
        }
      });
    }
    this.isCharge = AppUtil.isPrimeUser();
    // Without prime, each check box that exists gets the purchase-prompt click handling; with
    // prime, all three get the prime layout instead.
    if (!this.isCharge)
    {
      if (this.pref_common_lock_hidden_app != null) {
        LauncherSetting.setupPrimePreferenceClick(this, this.pref_common_lock_hidden_app);
      }
      if (this.pref_common_enable_app_lock != null) {
        LauncherSetting.setupPrimePreferenceClick(this, this.pref_common_enable_app_lock);
      }
      if (this.pref_common_enable_private_folder != null) {
        LauncherSetting.setupPrimePreferenceClick(this, this.pref_common_enable_private_folder);
      }
    }
    else
    {
      LauncherSetting.setupPrimePreferenceLayout(this.pref_common_lock_hidden_app);
      LauncherSetting.setupPrimePreferenceLayout(this.pref_common_enable_app_lock);
      LauncherSetting.setupPrimePreferenceLayout(this.pref_common_enable_private_folder);
    }
    localObject = getActionBar();
    if (localObject != null)
    {
      ((ActionBar)localObject).setHomeButtonEnabled(true);
      ((ActionBar)localObject).setDisplayHomeAsUpEnabled(true);
      ((ActionBar)localObject).setDisplayShowHomeEnabled(false);
    }
    localObject = getListView();
    if (localObject != null)
    {
      ((ListView)localObject).setPadding(0, ((ListView)localObject).getPaddingTop(), 0, ((ListView)localObject).getPaddingBottom());
      // In night mode the list gets a 1-pixel divider and the setting item background colour.
      if (nightMode)
      {
        ((ListView)localObject).setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
        ((ListView)localObject).setDividerHeight(1);
        ((ListView)localObject).setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
      }
    }
    getResources();
    // Looks up the platform's "up" view id. If that view exists, the black back icon is used only
    // when night mode is off and mModel equals "launcher_model_normal"; night mode on gives the
    // other icon.
    int i = Resources.getSystem().getIdentifier("up", "id", "android");
    if (findViewById(i) != null) {
      ((ImageView)findViewById(i)).setImageResource((!nightMode) && (mModel.equals("launcher_model_normal")) ? R.drawable.setting_icon_back_black : R.drawable.setting_icon_back);
    }
    // Passes this activity as both context and purchase listener, so results arrive in
    // onPurchasesUpdated.
    this.mBillingManager = new BillingManager(this, this);
    this.mBroadcastReceiver = new BroadcastReceiver()
    {
      public final void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
      {
        // A null intent is ignored; any other intent on this action asks BillingHelper to handle
        // the failed purchase.
        if (paramAnonymousIntent == null) {
          return;
        }
        if (ABCCommonSecurityAndPrivacyPrefActivity.this.mBillingManager != null) {
          BillingHelper.handlePurchaseFail(ABCCommonSecurityAndPrivacyPrefActivity.this, ABCCommonSecurityAndPrivacyPrefActivity.this.mBillingManager);
        }
      }
    };
    // The action is this class's name followed by the suffix, so only broadcasts built with that
    // exact combined string reach the receiver.
    registerReceiver(this.mBroadcastReceiver, new IntentFilter(ABCCommonSecurityAndPrivacyPrefActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT"));
  }
  
  /**
   * Clears the preference fields, unregisters the receiver and destroys the billing manager.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    this.pref_common_lock_hidden_app = null;
    this.pref_common_enable_app_lock = null;
    this.pref_common_enable_private_folder = null;
    BroadcastReceiver localBroadcastReceiver = this.mBroadcastReceiver;
    if (localBroadcastReceiver != null)
    {
      // Any exception from unregistering is swallowed, so teardown always goes on to destroy the
      // billing manager.
      try
      {
        unregisterReceiver(localBroadcastReceiver);
      }
      catch (Exception localException) {}
    }
    if (this.mBillingManager != null) {
      this.mBillingManager.destroy();
    }
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  protected void onPause()
  {
    super.onPause();
    // Lets the backup helper react when the screen leaves the foreground; onResume makes the
    // matching call.
    BackupRestoreHelper.onPause(this);
  }
  
  @Deprecated
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
  {
    // The check uses identity against the three stored check boxes, so only they log a
    // prime-feature event; every click still goes to super.
    if ((preference == this.pref_common_lock_hidden_app) || (preference == this.pref_common_enable_app_lock) || (preference == this.pref_common_enable_private_folder)) {
      LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
  
  /**
   * A null list is ignored. Every purchase whose SKU equals "ss_launcher_prime_key" calls
   * onPrimePurchased, so two such entries call it twice.
   */
  public final void onPurchasesUpdated(List<Purchase> paramList)
  {
    if (paramList != null) {
      for (int i = 0; i < paramList.size(); i++) {
        if (TextUtils.equals(paramList.get(i).getSku(), "ss_launcher_prime_key"))
        {
          BillingHelper.onPrimePurchased(getApplicationContext());
          this.isCharge = true;
        }
      }
    }
  }
  
  protected void onResume()
  {
    super.onResume();
    BackupRestoreHelper.onResume(this);
  }
}
