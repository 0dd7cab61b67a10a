// Stand-in for the bundled charging library's manager: keeps whether the charging screen service
// is started (the charging screen itself is not part of this project).
package com.charging.manager;

import android.content.Context;
import android.util.Log;

public final class ChargingManager {
    private static ChargingManager sInstance;
    private boolean started;

    public static ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    public void start() {
        started = true;
        Log.i("ChargingManager", "started");
    }

    public void stop() {
        started = false;
        Log.i("ChargingManager", "stopped");
    }
}
