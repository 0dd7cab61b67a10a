// Stand-in for the bundled charging library's manager: logs when the charging screen service
// is started or stopped (the charging screen itself is not part of this project).
package com.charging.manager;

import android.content.Context;
import android.util.Log;

public final class ChargingManager {
    private static ChargingManager sInstance;

    public static ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    public void start() {
        Log.i("ChargingManager", "started");
    }

    public void stop() {
        Log.i("ChargingManager", "stopped");
    }
}
