package com.model.s.launcher;

import android.widget.SeekBar;

final class DesktopTextSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DesktopTextSizeSeekListener(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    /**
     * Snaps the thumb to a title size derived from mTitlePart. The call back from setProgress
     * finds the stored size equal and stops here.
     */
    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        if(this$0.mDesktopTitleSize != progress)
        {
            this$0.mDesktopTitleSize = LauncherSetting.getSizeFromSeekBar(view, this$0.mTitlePart);
            view.setProgress(this$0.mDesktopTitleSize);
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
