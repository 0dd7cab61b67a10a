/*
 * A broadcast receiver that turns the night mode setting on or off from the current time when the
 * schedule is enabled. It reads the stored flags and the start and end times as "HH:mm" strings,
 * and compares them with the clock through Launcher.isBigger. It writes the setting only when the
 * value must change.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;

import java.util.Calendar;

final class NightModeReceiver extends BroadcastReceiver {
    final Launcher this$0;

    NightModeReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean nightModeEnable = SettingData.getNightModeEnable(this.this$0);
        boolean nightModeRegularEnable = SettingData.getNightModeRegularEnable(this.this$0);
        int nightModeRegularTag = SettingData.getNightModeRegularTag(this.this$0);
        String nightModeStartTime = SettingData.getNightModeStartTime(context);
        String nightModeEndTime = SettingData.getNightModeEndTime(context);
        // A nonzero tag equal to today's day of the month skips all changes for the rest of today;
        // a tag of 0 never matches, because DAY_OF_MONTH starts at 1.
        if(nightModeRegularTag != 0 && nightModeRegularTag == dayOfMonth) {
            return;
        }

        // With the schedule off, the receiver changes nothing.
        if(nightModeRegularEnable) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Each time string must hold a colon. "22:30" gives hour 22 and minute 30, while a
            // string with no colon makes the [1] index throw, and a non-numeric part makes
            // Integer.valueOf throw.
            String[] startParts = nightModeStartTime.split(":");
            int startHour = Integer.valueOf(startParts[0]).intValue();
            int startMinute = Integer.valueOf(startParts[1]).intValue();
            String[] endParts = nightModeEndTime.split(":");
            int endHour = Integer.valueOf(endParts[0]).intValue();
            int endMinute = Integer.valueOf(endParts[1]).intValue();
            // Outside the night period: turn night mode off
            if(Launcher.isBigger(startHour, startMinute, endHour, endMinute)) {
                if(Launcher.isBigger(hour, minute, startHour, startMinute)) {
                    // Each turn-off writes only when the mode is currently on, so repeated
                    // broadcasts do not rewrite the same value.
                    if(nightModeEnable) {
                        SettingData.setNightModeEnable(this.this$0, false);
                    }

                    return;
                }
                else if(!Launcher.isBigger(hour, minute, endHour, endMinute)) {
                    if(nightModeEnable) {
                        SettingData.setNightModeEnable(this.this$0, false);
                    }

                    return;
                }
            }
            else {
                // Equal start and end times give an empty window, so night mode is turned off.
                if((startHour == endHour) && (startMinute == endMinute)) {
                    if(nightModeEnable) {
                        SettingData.setNightModeEnable(this.this$0, false);
                    }

                    return;
                }
                else if((Launcher.isBigger(hour, minute, startHour, startMinute)) && (!Launcher.isBigger(hour, minute, endHour, endMinute))) {
                    if(nightModeEnable) {
                        SettingData.setNightModeEnable(this.this$0, false);
                    }

                    return;
                }
            }

            // Reached only when no branch above returned; night mode is written on only if it is
            // currently off.
            if(true == nightModeEnable) {
                return;
            }

            SettingData.setNightModeEnable(this.this$0, true);
        }
    }
}
