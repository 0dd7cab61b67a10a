// Stand-in for Google Mobile Ads' InterstitialAd: loads never fill, so show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private AdListener listener;
    private String unitId;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public void loadAd(AdRequest request) {
        NoFill.report(listener, "interstitial", unitId);
    }

    public void show() {
        Log.i("MobileAds", "interstitial " + unitId + " not loaded, nothing shown");
    }
}
