/*
 * Starts LauncherService with the notification toolbar action when its switch changes, sending
 * operation 101 when the switch is turned off and 100 when it is turned on.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

// 通知栏工具栏开关
final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    NotificationToolbarChangeListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The new Boolean is compared with the current checked state, so the service is started only
     * on a real change; returning true lets the preference save the new value.
     */
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        if (!o.equals(this.launcherSetting.pref_enable_notification_toolbar.isChecked())) {
            if (!(boolean)o) {
                this.launcherSetting.startService(new Intent(this.launcherSetting, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 101));

            }else {
                this.launcherSetting.startService(new Intent(this.launcherSetting, LauncherService.class).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
            }
        }
        return true;
    }
}
