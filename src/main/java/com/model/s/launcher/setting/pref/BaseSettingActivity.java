package com.model.s.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.model.s.launcher.setting.data.SettingData;

/** Base of the setting screens: the launcher model and night-mode flag, read when the screen is created. */
public class BaseSettingActivity extends PreferenceActivity {
    protected String mModel = "launcher_model_s10";
    protected boolean isNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mModel = SettingData.getLauncherModel(this);
        isNightMode = SettingData.getNightModeEnable(this);
        super.onCreate(savedInstanceState);
    }
}
