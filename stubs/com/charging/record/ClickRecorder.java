// Stand-in for the bundled charging library's click records: the last time (ms) an offer for a
// package was clicked, 0 if never.
package com.charging.record;

import android.content.Context;

public final class ClickRecorder {
    private final Context context;

    private ClickRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ClickRecorder getInstance(Context context) {
        return new ClickRecorder(context);
    }

    public long getLastClickTime(String pkg) {
        return context.getSharedPreferences("charging_click_record", Context.MODE_PRIVATE).getLong(pkg, 0);
    }
}
