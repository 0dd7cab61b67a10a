/*
 * Handles a click on the folder settings screen by reporting it through GAOnPreferenceClick and
 * handing the screen to initDialogActionBar on the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class FolderSectionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen folder;

    FolderSectionClickListener(final LauncherSetting launcherSetting, final PreferenceScreen folder) {
        this.launcherSetting = launcherSetting;
        this.folder = folder;
    }

    /**
     * Returning false leaves the default PreferenceScreen click handling in place.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.folder);
        return false;
    }
}
