/*
 * Preference click handler that reports the click through LauncherSetting.GAOnPreferenceClick.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LogClickListener
    implements Preference.OnPreferenceClickListener
{

    LogClickListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        LauncherSetting.GAOnPreferenceClick(preference);
        try {
            preference.getKey();
        } catch (Exception e) {
        }
        // Returning false leaves the click unhandled, so the preference keeps its normal click
        // behavior.
        return false;
    }

    final LauncherSetting launcherSetting;
}
