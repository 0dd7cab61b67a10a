/*
 * Keeps the charging-screen switch, the stored ChargingSettings flag and the ChargingManager in
 * step whenever the preference value changes.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.charging.manager.ChargingManager;
import com.charging.model.ChargingSettings;

// 运行充电界面
final class ChargingScreenChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;
    ChargingScreenChangeListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The new value arrives as a Boolean and is unboxed; the flag is saved first, then the manager
     * singleton, obtained with the application context, is started or stopped. Returning true lets
     * the preference store the new value.
     */
    public final boolean onPreferenceChange(Preference preference, Object o) {
        if ((boolean)o) {
            ChargingSettings.setChargingEnabled(launcherSetting, true);
            ChargingManager.getInstance(launcherSetting.getApplicationContext()).start();
        }
        else {
            ChargingSettings.setChargingEnabled(launcherSetting, false);
            ChargingManager.getInstance(launcherSetting.getApplicationContext()).stop();
        }
        return true;
    }
}
