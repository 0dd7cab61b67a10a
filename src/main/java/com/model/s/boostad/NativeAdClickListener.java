/*
 * Native ad listener that forwards only the click to the given AdClickCallback; load, error,
 * impression and media events are ignored.
 */
package com.model.s.boostad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeAdClickListener implements NativeAdListener{

  public interface AdClickCallback {
    void onAdClick();
  }

  private AdClickCallback callback;

  public NativeAdClickListener(AdClickCallback theCallback) {
    callback = theCallback;
  }

  @Override
  public final void onAdClicked(Ad ad) {

    // The callback given to the constructor must be non-null, or a click throws here.
    callback.onAdClick();
  }

  @Override
  public final void onAdLoaded(Ad ad) {
  }

  @Override
  public final void onError(Ad ad, AdError adError) {
  }

  @Override
  public final void onLoggingImpression(Ad ad) {
  }

  @Override
  public final void onMediaDownloaded(Ad ad) {

  }
}
