/*
 * Handles a click on the gesture settings screen: the click is passed to GAOnPreferenceClick and
 * the screen is handed to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

// 手势
final class GestureSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen gesture;

    GestureSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen gesture) {
        this.launcherSetting = launcherSetting;
        this.gesture = gesture;
    }

    /**
     * Returning false lets Android's default PreferenceScreen click handling run afterwards.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.gesture);
        return false;
    }
}
