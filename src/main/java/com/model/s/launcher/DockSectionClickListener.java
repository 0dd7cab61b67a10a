/*
 * Handles a click on the dock settings screen: the click is passed to GAOnPreferenceClick and the
 * screen to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DockSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen dock;
    DockSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen dock) {
        this.launcherSetting = launcherSetting;
        this.dock = dock;
    }

    /**
     * Returning false lets the default PreferenceScreen click handling run afterwards.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.dock);
        return false;
    }
}
