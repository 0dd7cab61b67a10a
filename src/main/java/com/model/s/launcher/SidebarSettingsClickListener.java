/*
 * Opens SiderBarConfigActivity, passing the night mode flag read from SettingData, when the
 * sidebar settings preference is clicked.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.launcher.sidebar.SiderBarConfigActivity;
import com.model.s.launcher.setting.data.SettingData;

/**
 * 边侧栏设置（夜间模式）
 *
 */
final class SidebarSettingsClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SidebarSettingsClickListener(final com.model.s.launcher.LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    /**
     * There is no GAOnPreferenceClick call here, and returning true marks the click as handled.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        SiderBarConfigActivity.launch(this.launcherSetting, SettingData.getNightModeEnable(this.launcherSetting));
        return true;
    }
}
