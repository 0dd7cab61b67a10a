// Stand-in for the bundled admob_reward library's report helper: reports are logged, nothing
// goes to the network.
package com.admob_reward;

import android.content.Context;
import android.util.Log;

public final class AdMobRewardHelper {
    public static final class AdConfig {
        public String source, adType, placement, action, versionTag;
        public String platform, type, position, product;
    }

    public static void report(Context context, AdConfig c) {
        Log.i("AdMobReward", "report " + c.source + " " + c.adType + " " + c.placement + " " + c.action + " " + c.versionTag);
    }

    public static void sendEvent(Context context, AdConfig c) {
        Log.i("AdMobReward", "event " + c.platform + " " + c.type + " " + c.position + " " + c.product + " " + c.action);
    }
}
