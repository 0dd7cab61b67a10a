package com.model.s.launcher;

import android.widget.SeekBar;

final class DockIconSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DockIconSizeSeekListener(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    /**
     * Snaps the thumb to a dock icon size from mIconPart. The call back from setProgress then
     * matches and stops here.
     */
    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        if(this$0.mDockIconSize != progress)
        {
            this$0.mDockIconSize = LauncherSetting.getSizeFromSeekBar(view, this$0.mIconPart);
            view.setProgress(this$0.mDockIconSize);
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
