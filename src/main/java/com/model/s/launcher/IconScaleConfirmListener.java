/*
 * Confirm button for the icon scale dialog shared by the desktop, drawer and folder preferences.
 * It turns the seek bar's percent into a fraction, saves it through SettingData, updates the
 * summary and dismisses the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class IconScaleConfirmListener
    implements android.view.View.OnClickListener
{

    IconScaleConfirmListener(LauncherSetting launcherSetting, Preference preference, Activity activity, SeekBar seekbar, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        pref_key = preference;
        mActivity = activity;
        mSeekBar = seekbar;
        mDlg = materialdialog;
    }

    public final void onClick(View v)
    {
        // The setting is chosen by comparing object identity with each of the three scale
        // preferences. A preference that matches none saves nothing but still gets its summary and
        // the dismiss. A percent of 90 is stored as 0.9f.
        if(pref_key == launcherSetting.pref_desktop_icon_scale)
            SettingData.setDesktopIconScale(mActivity, (float)(LauncherSetting.getIconScalePercent(mSeekBar) / 100.0));
        else
        if(pref_key == launcherSetting.pref_drawer_icon_scale)
            SettingData.setDrawerIconScale(mActivity, (float)(LauncherSetting.getIconScalePercent(mSeekBar) / 100.0));
        else
        if(pref_key == launcherSetting.pref_folder_icon_scale)
            SettingData.setFolderIconScale(mActivity, (float)(LauncherSetting.getIconScalePercent(mSeekBar) / 100.0));
        // The summary shows the raw percent, e.g. "90%", rather than the stored fraction.
        pref_key.setSummary((new StringBuilder()).append(LauncherSetting.getIconScalePercent(mSeekBar)).append("%").toString());
        mDlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final Preference pref_key;
    final Activity mActivity;
    final SeekBar mSeekBar;
    final MaterialDialog mDlg;
}
