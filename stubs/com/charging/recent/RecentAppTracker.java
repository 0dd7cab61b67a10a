// Stand-in for the bundled charging library's tracker of clicks on suggested (offer) apps: each
// click time is kept in the preferences that ClickRecorder reads.
package com.charging.recent;

import android.content.Context;

public final class RecentAppTracker {
    private final Context context;

    private RecentAppTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RecentAppTracker getInstance(Context context) {
        return new RecentAppTracker(context);
    }

    public void recordClick(String pkg) {
        context.getSharedPreferences("charging_click_record", Context.MODE_PRIVATE).edit()
                .putLong(pkg, System.currentTimeMillis()).apply();
    }
}
