/*
 * Passes the click to GAOnPreferenceClick and then calls LauncherSetting.showImportDialog with the
 * settings activity and false when the import preference is clicked.
 */
package com.model.s.launcher;

import android.preference.Preference;

// 导入
final class ImportClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    ImportClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returns false for default handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showImportDialog(this.launcherSetting, false);
        return false;
    }
}
