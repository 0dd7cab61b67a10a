// Stand-in helper for Google Mobile Ads: no ad network is reachable here, so every load ends
// in a no-fill failure, reported to the listener on the main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class NoFill {
    static void report(final AdListener listener, String what, String unitId) {
        Log.i("MobileAds", what + " " + unitId + ": no fill");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }
}
