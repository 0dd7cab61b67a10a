/*
 * Lets the LauncherSetting screen react to a preference click by starting
 * ABCPrimeFeaturesPrefActivity, with the settings activity as both the launching activity and the
 * intent's context.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

// 打开高级功能设置
final class PrimeFeaturesClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrimeFeaturesClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Opens the prime features screen; true marks the click as handled.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        // The intent is explicit, so it reaches ABCPrimeFeaturesPrefActivity directly without
        // intent resolution.
        this.launcherSetting.startActivity(new Intent(this.launcherSetting, ABCPrimeFeaturesPrefActivity.class));
        return true;
    }
}
