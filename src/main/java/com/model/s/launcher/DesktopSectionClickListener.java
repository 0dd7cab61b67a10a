/*
 * Handles a click on the desktop settings screen by reporting it through GAOnPreferenceClick and
 * passing that screen to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 桌面设置
final class DesktopSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen desktop;
    DesktopSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen desktop) {
        this.launcherSetting = launcherSetting;
        this.desktop = desktop;
    }

    /**
     * Returning false leaves the click unhandled, so the default PreferenceScreen behaviour still
     * follows.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.desktop);
        return false;
    }
}
