/*
 * A plain Preference whose setTime puts the given time string in its summary line.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** Shows a time ("H:MM") as its summary. */
public class CustomTimePreference extends Preference {
    public CustomTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(String time) {
        setSummary(time);
    }
}
