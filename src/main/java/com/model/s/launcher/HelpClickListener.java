/*
 * Passes the click to GAOnPreferenceClick and then calls LauncherSetting.helpIntent with the
 * settings activity when the help preference is clicked.
 */
package com.model.s.launcher;

import android.preference.Preference;

// 帮助
final class HelpClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    HelpClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returning false keeps the default handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.helpIntent(this.launcherSetting);
        return false;
    }
}
