package com.model.s.launcher;

import android.widget.SeekBar;

/**
 * Receives seek bar events without acting on them. No stored size is snapped or changed here.
 */
final class LauncherSetting$90
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    LauncherSetting$90(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final LauncherSetting this$0;
}
