/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.model.s.launcher.util;

import android.util.Log;

public class Slog {
    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
