// Stand-in for Facebook Audience Network's NativeAd.
package com.facebook.ads;

public class NativeAd implements Ad {
    NativeAdListener listener;

    public void setAdListener(NativeAdListener l) {
        listener = l;
    }
}
