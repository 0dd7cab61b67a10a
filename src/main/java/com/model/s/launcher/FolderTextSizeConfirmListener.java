/*
 * Handles the confirm button of the folder text size dialog. It stores the slider value as a scale
 * factor, updates the preference summary shown in the settings list, and closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class FolderTextSizeConfirmListener
    implements android.view.View.OnClickListener
{

    /**
     * Holds the dialog's slider and the dialog itself so that onClick can read the first and
     * dismiss the second.
     */
    FolderTextSizeConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekbar, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        mActivity = activity;
        mSeekBar = seekbar;
        mDlg = materialdialog;
    }

    /**
     * Saves the folder percent times 0.01, e.g. 95 gives 0.95. The summary comes from
     * getSeekBarProgress, not from the helper whose value is saved.
     */
    public final void onClick(View v)
    {
        SettingData.setFolderTextSize(mActivity, (float)(LauncherSetting.getFolderTextSizePercent(mSeekBar) * 0.01));
        launcherSetting.pref_folder_text_size.setSummary((new StringBuilder()).append(LauncherSetting.getSeekBarProgress(mSeekBar)).append("%").toString());
        // The dialog is dismissed only after the value is saved and the summary is set.
        mDlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final Activity mActivity;
    final SeekBar mSeekBar;
    final MaterialDialog mDlg;
}
