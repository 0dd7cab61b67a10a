/*
 * Seek bar listener for folder title size. It snaps each new progress with getSizeFromSeekBar and
 * mTitlePart, then stores it in mFolderTitleSize.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class FolderTextSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    FolderTextSizeSeekListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        // After the write-back the stored value equals the progress, so the callback that
        // setProgress causes does nothing.
        if(launcherSetting.mFolderTitleSize != progress)
        {
            launcherSetting.mFolderTitleSize = LauncherSetting.getSizeFromSeekBar(view, launcherSetting.mTitlePart);
            view.setProgress(launcherSetting.mFolderTitleSize);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final LauncherSetting launcherSetting;
}
