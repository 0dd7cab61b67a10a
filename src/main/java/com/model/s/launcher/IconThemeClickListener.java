/*
 * Opens the theme store from the icon theme preference: the click is reported, resetTempKey is
 * called for the settings activity, then KKStoreTabHostActivity.launch runs with false.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.launcher.theme.store.KKStoreTabHostActivity;

// 打开主题商店
final class IconThemeClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    IconThemeClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returns false so default click handling continues.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.resetTempKey(this.launcherSetting);
        KKStoreTabHostActivity.launch(this.launcherSetting, false);
        return false;
    }
}
