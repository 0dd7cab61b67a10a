/*
 * Seek bar listener for desktop title size. It snaps each new progress to a value from
 * LauncherSetting.getSizeFromSeekBar using mTitlePart, and stores it in mDesktopTitleSize.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class DesktopTextSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DesktopTextSizeSeekListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        // Once the bar already shows the stored value, the setProgress below triggers no new
        // change, so the write-back does not repeat forever.
        if(launcherSetting.mDesktopTitleSize != progress)
        {
            launcherSetting.mDesktopTitleSize = LauncherSetting.getSizeFromSeekBar(view, launcherSetting.mTitlePart);
            view.setProgress(launcherSetting.mDesktopTitleSize);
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
