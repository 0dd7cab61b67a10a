/*
 * Confirm handler for the dock icon size dialog. On click it reads the seek bar, stores the scale
 * as a fraction in SettingData, updates the dock icon size summary on LauncherSetting and then
 * dismisses the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class DockIconSizeConfirmListener
    implements android.view.View.OnClickListener
{

    DockIconSizeConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        mActivity = activity;
        mSeekBar = seekbar;
        mDlg = materialdialog;
    }

    /**
     * Saving and the summary both use getIconScalePercent, e.g. 110 is stored as 1.1 and shown as
     * "110%".
     */
    public final void onClick(View v)
    {
        // getIconScalePercent is called once for saving and again for the summary, and the dialog
        // closes only after both are done.
        SettingData.setDockIconSize(mActivity, (float)(LauncherSetting.getIconScalePercent(mSeekBar) / 100.0));
        launcherSetting.pref_dock_icon_size.setSummary((new StringBuilder()).append(LauncherSetting.getIconScalePercent(mSeekBar)).append("%").toString());
        mDlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final Activity mActivity;
    final SeekBar mSeekBar;
    final MaterialDialog mDlg;
}
