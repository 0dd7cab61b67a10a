/*
 * Handles a click on the common settings screen: the click goes to GAOnPreferenceClick and the
 * screen is handed to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 通用设置
final class CommonSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen common;

    CommonSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen common) {
        this.launcherSetting = launcherSetting;
        this.common = common;
    }

    /**
     * Returning false lets Android's own PreferenceScreen click handling run after this listener.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.common);
        return false;
    }
}
