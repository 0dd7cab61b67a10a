/*
 * Shows the display settings screen, where night mode can be scheduled between a start and an end
 * time. onCreate wires two time preferences to 24-hour TimePickerDialogs, wires a switch for the
 * regular schedule, passes this activity to a dark-mode state preference, and links an entry that
 * opens EyeProtectionActivity. Picked times go to SettingData and to mStartTime and mEndTime.
 * isEffectiveTime checks whether the current clock time lies inside that window. When it does and
 * the schedule is on, night mode is switched on and reStart relaunches the screen so onCreate
 * redraws it.
 */
package com.model.s.launcher.setting.pref;

import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.launcher.sidebar.EyeProtectionActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.CustomStatePreference;
import com.model.s.launcher.setting.sub.CustomSwitchPreference;
import com.model.s.launcher.setting.sub.CustomTimePreference;
import com.model.s10.launcher.R;

import java.util.Calendar;

public class DisplayPreActivity extends BaseSettingActivity {

    /**
     * End time in H:MM form, loaded in onCreate and replaced whenever a new end time is picked;
     * isEffectiveTime parses it.
     */
    String mEndTime;
    private boolean mNightMode = false;
    /**
     * Holds the stored regular-schedule flag, loaded in onCreate. The switch listener sets it to
     * true only when it also switches night mode on.
     */
    public boolean mNightModeRegular = false;
    String mStartTime;

    // True if h2:m2 is later than h1:m1.
    private static boolean isBigger(int h1, int m1, int h2, int m2) {
        // The hour decides first, and minutes count only when the hours are equal. Equal times
        // give false, e.g. 20:00 against 20:00 is not later.
        if (h2 > h1) {
            return true;
        }
        return h1 == h2 && m2 > m1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once. It picks the list styling below and is not updated until the activity is
        // recreated.
        mNightMode = SettingData.getNightModeEnable(this);
        addPreferencesFromResource(R.xml.launcher_settings_display_mode);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        final CustomTimePreference customTimePreference = (CustomTimePreference) findPreference("pref_night_mode_start_time");
        if (customTimePreference != null) {
            customTimePreference.setTime(SettingData.getNightModeStartTime(this));
            customTimePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // The stored time must be H:MM with a colon. A missing colon or a non-numeric
                    // part throws while the dialog is being opened. The parsed values seed the
                    // picker.
                    int h;
                    int m;
                    String startTime = SettingData.getNightModeStartTime(DisplayPreActivity.this);
                    String[] split = startTime.split(":");
                    h = Integer.valueOf(split[0]);
                    m = Integer.valueOf(split[1]);

                    new TimePickerDialog(DisplayPreActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            String s;
                            // Minutes 0 to 9 are padded by hand, e.g. hour 7 and minute 5 give
                            // 7:05. Minutes 10 and up go through the start-time format string,
                            // with hour and minute as arguments.
                            if (minuteOfHour < 0 || minuteOfHour > 9) {
                                s = String.format(DisplayPreActivity.this.getResources().getString(R.string.eye_protection_start_time), new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minuteOfHour)});
                            } else {
                                s = hourOfDay + ":0" + minuteOfHour;
                            }
                            customTimePreference.setTime(s);
                            SettingData.setNightModeStartTime(DisplayPreActivity.this, s);
                            // The field must be updated before isEffectiveTime runs, because that
                            // check reads these fields rather than SettingData.
                            mStartTime = s;
                            // Night mode is forced on only when the regular schedule is enabled
                            // and the current time falls inside the new window. Otherwise the time
                            // is just stored, and night mode is never switched off here.
                            if (isEffectiveTime() && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                reStart();
                            }
                        }
                    }, h, m, true).show();
                    return true;
                }
            });
        }
        final CustomTimePreference customTimePreference2 = (CustomTimePreference) findPreference("pref_night_mode_end_time");
        if (customTimePreference2 != null) {
            customTimePreference2.setTime(SettingData.getNightModeEndTime(this));
            customTimePreference2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    int h;
                    int m;
                    String endTime = SettingData.getNightModeEndTime(DisplayPreActivity.this);
                    String[] split = endTime.split(":");
                    h = Integer.valueOf(split[0]);
                    m = Integer.valueOf(split[1]);

                    new TimePickerDialog(DisplayPreActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            String s;
                            // Same padding rule as for the start time, but with the end-time
                            // format string.
                            if (minuteOfHour < 0 || minuteOfHour > 9) {
                                s = String.format(DisplayPreActivity.this.getResources().getString(R.string.eye_protection_end_time), new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minuteOfHour)});
                            } else {
                                s = hourOfDay + ":0" + minuteOfHour;
                            }
                            customTimePreference2.setTime(s);
                            SettingData.setNightModeEndTime(DisplayPreActivity.this, s);
                            mEndTime = s;
                            // An end-time change runs the same check as a start-time change,
                            // against the updated mEndTime.
                            if (isEffectiveTime() && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                reStart();
                            }
                        }
                    }, h, m, true).show();
                    return true;
                }
            });
        }
        CustomStatePreference customStatePreference = (CustomStatePreference) findPreference("pref_display_dark_mode");
        if (customStatePreference != null) {
            customStatePreference.setDisplayPreActivity(this);
        }
        Preference findPreference = findPreference("pref_display_dark_mode_eye_protection");
        if (findPreference != null) {
            findPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(DisplayPreActivity.this, EyeProtectionActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
        }
        CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) findPreference("pref_display_dark_mode_regular");
        if (customSwitchPreference != null) {
            customSwitchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object obj) {
                    // Action is taken only when the switch is turned on inside the active window:
                    // the field is updated, night mode is stored as on and the screen relaunches.
                    // Turning it off, or on outside the window, changes nothing here. Returning
                    // true lets the framework persist the switch state.
                    Boolean valueOf = (Boolean) obj;
                    if (valueOf.booleanValue() && isEffectiveTime()) {
                        mNightModeRegular = valueOf.booleanValue();
                        SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                        reStart();
                    }
                    return true;
                }
            });
        }
        // Both fields must hold valid times before any picker or switch callback calls
        // isEffectiveTime. Those callbacks fire only after onCreate returns, so loading the fields
        // here is early enough.
        mStartTime = SettingData.getNightModeStartTime(this);
        mEndTime = SettingData.getNightModeEndTime(this);
        mNightModeRegular = SettingData.getNightModeRegularEnable(this);

        ListView listView = getListView();
        if (listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (mNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        Resources resources = getResources();
        int identifier = Resources.getSystem().getIdentifier("up", "id", "android");
        if (findViewById(identifier) != null) {
            ImageView imageView = (ImageView) findViewById(identifier);
            // The black back arrow is used only when night mode is off and the model is
            // launcher_model_normal; otherwise the default arrow is used.
            if (!SettingData.getNightModeEnable(this) && mModel.equals("launcher_model_normal")) {
                imageView.setImageResource(R.drawable.setting_icon_back_black);
            } else {
                imageView.setImageResource(R.drawable.setting_icon_back);
            }
        }
    }

    /**
     * Finishes and restarts this activity from its own intent without animation, so onCreate
     * applies the night-mode styling again.
     */
    public final void reStart() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Reports whether the current clock time lies inside the window from mStartTime to mEndTime;
     * both fields must already be parseable H:MM strings.
     */
    public final boolean isEffectiveTime() {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 and 12 are HOUR_OF_DAY (0 to 23) and MINUTE.
        int h11 = instance.get(11);
        int m11 = instance.get(12);
        String[] split = mStartTime.split(":");
        int h12 = Integer.valueOf(split[0]);
        int m12 = Integer.valueOf(split[1]);
        String[] split2 = mEndTime.split(":");
        int h22 = Integer.valueOf(split2[0]);
        int m22 = Integer.valueOf(split2[1]);
        // When the end is later than the start, the window lies within one day and the result is
        // true when start <= now < end. E.g. for 8:00-18:00 at 12:30, now is not before 8:00 and
        // 18:00 is still ahead, so true. At 18:00 the second test fails and the method returns
        // false.
        if (isBigger(h12, m12, h22, m22)) {
            if (isBigger(h11, m11, h12, m12)) {
                return false;
            }
            if (!isBigger(h11, m11, h22, m22)) {
                return false;
            }
        } else if ((h12 == h22 && m12 == m22) || (isBigger(h11, m11, h12, m12) && !isBigger(h11, m11, h22, m22))) {
            return false;
        }
        return true;
    }
}
