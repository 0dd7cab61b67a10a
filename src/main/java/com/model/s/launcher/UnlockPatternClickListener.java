/*
 * Lets the user change the unlock method from settings, choosing the next step by whether an
 * unlock pattern is already stored.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;

// 更改解锁方式
final class UnlockPatternClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    UnlockPatternClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // A non-empty stored pattern opens UnlockPatternActivity with request code 1102 and two
        // null arguments, while an empty or null one shows the notices dialog instead. Returns
        // false for default handling.
        if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.launcherSetting))) {
            UnlockPatternActivity.startUnlockActivity(this.launcherSetting, 1102, null, null);
        }
        else {
            LauncherSetting.showNoticesPrefDialog(this.launcherSetting);
        }
        return false;
    }
}
