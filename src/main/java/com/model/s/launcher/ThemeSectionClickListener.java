/*
 * Handles a click on the theme settings screen: the click is passed to GAOnPreferenceClick and the
 * screen is handed to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 主题设置
final class ThemeSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen theme;
    ThemeSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen theme) {
        this.launcherSetting = launcherSetting;
        this.theme = theme;
    }

    /**
     * Returning false lets the default PreferenceScreen click handling follow.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.theme);
        return false;
    }
}
