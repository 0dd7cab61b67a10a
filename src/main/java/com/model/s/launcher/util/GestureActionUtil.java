/*
 * Turns the activity window's fullscreen flag on or off; while the flag is set the status bar is
 * hidden, until a later call clears it.
 */
package com.model.s.launcher.util;

import android.app.Activity;
import android.view.WindowManager;

public final class GestureActionUtil {
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
