/*
 * A broadcast receiver that shows or hides the Launcher's status bar sound image from the current
 * ringer mode.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
    final Launcher this$0;

    RingerModeReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the mode is read fresh from AudioManager on each
        // broadcast.
        switch(((AudioManager)this.this$0.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
            // Silent (0) and vibrate (1) make the image VISIBLE (0), normal (2) hides it with GONE
            // (8), and any other value leaves it as it is.
            case 0: {
                this.this$0.statusBarSoundImage.setVisibility(0);
                return;
            }
            case 1: {
                this.this$0.statusBarSoundImage.setVisibility(0);
                return;
            }
            case 2: {
                this.this$0.statusBarSoundImage.setVisibility(8);
                return;
            }
            default: {
                return;
            }
        }
    }
}
