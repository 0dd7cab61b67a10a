package com.model.s.launcher;

import android.widget.SeekBar;

final class FolderTextSizeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    FolderTextSizeSeekListener(LauncherSetting launchersetting)
    {
        this$0 = launchersetting;
    }

    /**
     * Snaps the thumb to a folder title size from mTitlePart. The call back from setProgress then
     * matches and stops here.
     */
    public final void onProgressChanged(SeekBar view, int progress, boolean fromUser)
    {
        if(this$0.mFolderTitleSize != progress)
        {
            this$0.mFolderTitleSize = LauncherSetting.getSizeFromSeekBar(view, this$0.mTitlePart);
            view.setProgress(this$0.mFolderTitleSize);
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
