package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$106 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen folder;

    LauncherSetting$106(final LauncherSetting launcherSetting, final PreferenceScreen folder) {
        this.launcherSetting = launcherSetting;
        this.folder = folder;
    }

    /**
     * Logs the click and prepares the action bar for the folder screen. False keeps default click
     * handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.initDialogActionBar(this.folder);
        return false;
    }
}
