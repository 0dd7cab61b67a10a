/*
 * Confirm handler for the drawer text size dialog. The click saves the seek bar's value into
 * SettingData, refreshes the drawer text size summary on LauncherSetting and then dismisses the
 * dialog, in that order.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class DrawerTextSizeConfirmListener
    implements android.view.View.OnClickListener
{

    /**
     * Uses the raw progress with no helper, e.g. progress 80 is saved as 0.8 and shown as "80%".
     */
    public final void onClick(View v)
    {
        SettingData.setDrawerTextSize(mActivity, (float)(mSeekBar.getProgress() / 100.0));
        launcherSetting.pref_drawer_text_size.setSummary((new StringBuilder()).append(mSeekBar.getProgress()).append("%").toString());
        mDlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final Activity mActivity;
    final SeekBar mSeekBar;
    final MaterialDialog mDlg;

    /**
     * All four references are fixed here. The seek bar is read only when confirm is clicked, so
     * the saved value is its position at that moment.
     */
    DrawerTextSizeConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        mActivity = activity;
        mSeekBar = seekbar;
        mDlg = materialdialog;
    }
}
