/*
 * Opens DefaultBadgeAppsActivity from the settings activity when its preference is clicked, after
 * the click is passed to GAOnPreferenceClick.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;

// 通知角标默认应用
final class BadgeDefaultAppsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    BadgeDefaultAppsClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returns false so the preference's default click handling still runs after the activity is
     * started.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        DefaultBadgeAppsActivity.startActivity(this.launcherSetting);
        return false;
    }
}
