/*
 * Builds the desktop screen management settings from an XML resource and logs each handled click
 * with the preference key under one event name. The lock-desktop check box opens the pattern
 * chooser with request code 1 only when the box ends up checked. The how-to-add item shows a help
 * dialog. The backup helper is told about pause and resume.
 */
package com.model.s.launcher.setting.pref;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.backup.restore.BackupRestoreHelper;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s10.launcher.R;

public class ABCDesktopScreenManagementPrefActivity
  extends BaseSettingActivity
{
  /**
   * Logs a click under a fixed event name with the preference key, and swallows any exception so a
   * logging failure never interrupts the click handler.
   */
  public static void GAOnPreferenceClick(Preference paramPreference)
  {
    try
    {
      EventLogger.logEvent(paramPreference.getContext(), "ScreenManagementPrefActivity_onPreferenceClick", paramPreference.getKey());
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * Shows a dialog built from the how-to-add title and content strings.
   */
  public static void helpHowAddDesktopDialog(Activity paramActivity)
  {
    new MaterialDialog(paramActivity).setTitle(R.string.pref_desktop_how_to_add_desktop_title).setMessage(R.string.pref_desktop_how_to_add_desktop_content).show();
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    addPreferencesFromResource(R.xml.settings_desktop_screen_management);
    final CheckBoxPreference localCheckBoxPreference = (CheckBoxPreference)findPreference("pref_desktop_lock_desktop");
    if (localCheckBoxPreference != null) {
      localCheckBoxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        public boolean onPreferenceClick(Preference paramAnonymousPreference)
        {
          ABCDesktopScreenManagementPrefActivity.GAOnPreferenceClick(paramAnonymousPreference);
          // The box has already toggled when this runs, so a click that unchecks it only logs.
          // Both paths return false, so the click is never consumed.
          if (!localCheckBoxPreference.isChecked()) {
            return false;
          }
          ChooseLockPattern.startChooseLockActivity(ABCDesktopScreenManagementPrefActivity.this, 1);
          return false;
        }
      });
    }
    Preference localPreference = findPreference("pref_desktop_how_to_add_desktop");
    if (localPreference != null) {
      localPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
      {
        public boolean onPreferenceClick(Preference paramAnonymousPreference)
        {
          ABCDesktopScreenManagementPrefActivity.GAOnPreferenceClick(paramAnonymousPreference);
          ABCDesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(ABCDesktopScreenManagementPrefActivity.this);
          // Returns true so the click stops here once the help dialog is shown.
          return true;
        }
      });
    }
  }
  
  protected void onPause()
  {
    super.onPause();
    BackupRestoreHelper.onPause(this);
  }
  
  protected void onResume()
  {
    super.onResume();
    BackupRestoreHelper.onResume(this);
  }
}
