/*
 * A dark-mode toggle row. Its summary is worked out from the stored flag each time it is asked
 * for. A click writes the opposite flag and asks the owning DisplayPreActivity to restart.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.DisplayPreActivity;
import com.model.s10.launcher.R;

/** Shows whether dark mode is on; a click turns it over and restarts the display screen. */
public class CustomStatePreference extends Preference {
    private DisplayPreActivity mActivity;

    public CustomStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayPreActivity(DisplayPreActivity activity) {
        mActivity = activity;
    }

    @Override
    public CharSequence getSummary() {
        // Read on each call instead of set with setSummary, so the text follows the saved flag.
        return getContext().getString(SettingData.getNightModeEnable(getContext()) ? R.string.display_dark_mode_on : R.string.display_dark_mode_off);
    }

    @Override
    protected void onClick() {
        SettingData.setNightModeEnable(getContext(), !SettingData.getNightModeEnable(getContext()));
        // Without an activity set, the flag still flips but the screen stays as it is.
        if (mActivity != null) mActivity.reStart();
    }
}
