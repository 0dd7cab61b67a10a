/*
 * Confirm handler for the desktop text size dialog. On click it reads the seek bar, saves the
 * value through SettingData, writes the summary on LauncherSetting and then closes the dialog. The
 * seek bar is only read here and never changed.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class DesktopTextSizeConfirmListener
    implements android.view.View.OnClickListener
{

    DesktopTextSizeConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        mActivity = activity;
        mSeekBar = seekbar;
        mDlg = materialdialog;
    }

    /**
     * Saves the percent as a fraction, e.g. 90 is stored as 0.9. The summary shows the seek bar
     * progress followed by a percent sign.
     */
    public final void onClick(View v)
    {
        // The stored value comes from getSeekBarPercent, while the summary below uses
        // getSeekBarProgress, so two separate helpers decide what is saved and what is shown.
        SettingData.setDesktopTextSize(mActivity, (float)(LauncherSetting.getSeekBarPercent(mSeekBar) / 100.0));
        launcherSetting.pref_desktop_text_size.setSummary((new StringBuilder()).append(LauncherSetting.getSeekBarProgress(mSeekBar)).append("%").toString());
        mDlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final Activity mActivity;
    final SeekBar mSeekBar;
    final MaterialDialog mDlg;
}
