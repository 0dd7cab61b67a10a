/*
 * Launches KKStoreTabHostActivity with true when its preference is clicked; unlike
 * IconThemeClickListener it neither reports the click nor resets tempKey.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.launcher.theme.store.KKStoreTabHostActivity;

final class ThemeWallpaperClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ThemeWallpaperClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returns false so default handling continues.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        KKStoreTabHostActivity.launch(this.launcherSetting, true);

        return false;
    }
}
