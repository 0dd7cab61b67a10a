/*
 * Preference click handler that reports the click and opens the bridge's app dialog.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.example.bridge.LauncherBridge;
import com.model.s.launcher.theme.ThemeUtil;

final class RateClickListener
    implements Preference.OnPreferenceClickListener
{

    RateClickListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The dialog gets a fixed package name and the theme's primary color. Returning false
        // leaves the click unhandled.
        LauncherBridge.showAppDialog(launcherSetting, "com.model.s10.launcher", ThemeUtil.getColorPrimary(launcherSetting));
        return false;
    }

    final LauncherSetting launcherSetting;
}
