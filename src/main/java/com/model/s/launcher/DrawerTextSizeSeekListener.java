/*
 * Seek bar listener for drawer text size whose callbacks are all empty. Moving the bar changes no
 * setting; the listener only holds the LauncherSetting reference.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class DrawerTextSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DrawerTextSizeSeekListener(LauncherSetting launcherSetting)
    {
        this.launcherSetting = launcherSetting;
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

    final LauncherSetting launcherSetting;
}
