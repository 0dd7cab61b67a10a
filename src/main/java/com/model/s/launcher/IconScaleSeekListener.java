package com.model.s.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for icon size that snaps progress with getSizeFromSeekBar and mIconPart. It
 * always writes the result to mDesktopIconSize.
 */
final class IconScaleSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    IconScaleSeekListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
    }

    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        // The comparison ends the repeat call that setProgress makes once the bar holds the
        // snapped value.
        if(launcherSetting.mDesktopIconSize != progress)
        {
            launcherSetting.mDesktopIconSize = LauncherSetting.getSizeFromSeekBar(view, launcherSetting.mIconPart);
            view.setProgress(launcherSetting.mDesktopIconSize);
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
