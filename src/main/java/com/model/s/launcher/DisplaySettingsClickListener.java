/*
 * Starts DisplayPreActivity for a result with request code 1112 when the display settings
 * preference is clicked; unlike most sibling listeners it does not call GAOnPreferenceClick.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.s.launcher.setting.pref.DisplayPreActivity;

// 显示设置
final class DisplaySettingsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    DisplaySettingsClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returning false keeps the default click handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        this.launcherSetting.startActivityForResult(new Intent(launcherSetting, DisplayPreActivity.class), 1112);
        return false;
    }
}
