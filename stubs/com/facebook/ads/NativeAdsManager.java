// Stand-in for Facebook Audience Network's NativeAdsManager: no ads load, so none is ever ready.
package com.facebook.ads;

public class NativeAdsManager {
    public NativeAd nextNativeAd() {
        return null;
    }
}
