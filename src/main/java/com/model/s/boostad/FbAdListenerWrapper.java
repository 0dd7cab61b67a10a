package com.model.s.boostad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

final class FbAdListenerWrapper implements NativeAdListener {

  final FbAdEventListener listener;

  FbAdListenerWrapper(FbAdEventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onAdClicked(Ad ad) {
    listener.onAdClicked();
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
