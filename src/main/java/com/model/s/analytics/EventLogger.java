package com.model.s.analytics;

import android.content.Context;
import android.util.Log;

/** Event log: there is no analytics service, so each event goes to the Android log. */
public class EventLogger {
    public static final String TAG = "EventLogger";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + ": " + value);
    }
}
