// Stand-in for the bundled mix ad library's AdManager: ads are enabled, but no network is
// reachable here, so a request for a placement never fills (it is logged and null comes back).
package com.mix.ad;

import android.content.Context;
import android.util.Log;

public final class AdManager {
    private static AdManager sInstance;

    public static AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public boolean isAdEnabled() {
        return true;
    }

    public BaseAd getAd(String placement, String adPlace) {
        Log.i("AdManager", "getAd " + placement + ": no fill");
        return null;
    }
}
