/*
 * Seek bar listener for dock icon size. It keeps mDockIconSize equal to the bar's snapped value
 * from getSizeFromSeekBar with mIconPart.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class DockIconSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DockIconSizeSeekListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        // The comparison stops the loop when setProgress calls this listener again with the value
        // just stored.
        if(launcherSetting.mDockIconSize != progress)
        {
            launcherSetting.mDockIconSize = LauncherSetting.getSizeFromSeekBar(view, launcherSetting.mIconPart);
            view.setProgress(launcherSetting.mDockIconSize);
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
