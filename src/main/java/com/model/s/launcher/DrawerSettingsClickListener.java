/*
 * Starts ABCDrawerPrefActivity for a result with request code 1112 from the settings activity when
 * the drawer preference is clicked.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

// 抽屉设置
final class DrawerSettingsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DrawerSettingsClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Any exception from starting the activity is printed and swallowed, and true is returned
     * either way, marking the click as handled.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        try {
            this.launcherSetting.startActivityForResult(new Intent(this.launcherSetting, ABCDrawerPrefActivity.class), 1112);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
