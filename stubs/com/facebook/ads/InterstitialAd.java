// Stand-in for Facebook Audience Network's InterstitialAd: nothing loads, so show() shows nothing.
package com.facebook.ads;

import android.util.Log;

public class InterstitialAd implements Ad {
    public boolean show() {
        Log.i("AudienceNetwork", "interstitial not loaded, nothing shown");
        return false;
    }
}
