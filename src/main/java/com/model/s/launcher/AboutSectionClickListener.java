/*
 * Handles a click on the About preference screen by calling GAOnPreferenceClick and then passing
 * that screen to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 关于
final class AboutSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    AboutSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen about) {
        this.launcherSetting = launcherSetting;
        this.about = about;
    }

    final PreferenceScreen about;

    /**
     * Returning false marks the click as not handled, so Android's own PreferenceScreen click
     * handling still runs afterwards.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.about);
        return false;
    }
}
