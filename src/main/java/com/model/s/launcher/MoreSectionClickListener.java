/*
 * Handles a click on the "more" settings screen by reporting it through GAOnPreferenceClick and
 * passing that screen to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 更多
final class MoreSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen more;

    MoreSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen more) {
        this.launcherSetting = launcherSetting;
        this.more = more;
    }

    /**
     * Returning false keeps Android's default PreferenceScreen click handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.more);
        return false;
    }
}
