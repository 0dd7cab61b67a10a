package com.model.s.launcher;

import android.widget.SeekBar;

final class IconScaleSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    IconScaleSeekListener(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    /**
     * Snaps the thumb to a desktop icon size from mIconPart. The call back from setProgress then
     * matches and stops here.
     */
    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        if(this$0.mDesktopIconSize != progress)
        {
            this$0.mDesktopIconSize = LauncherSetting.getSizeFromSeekBar(view, this$0.mIconPart);
            view.setProgress(this$0.mDesktopIconSize);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final LauncherSetting this$0;
}
