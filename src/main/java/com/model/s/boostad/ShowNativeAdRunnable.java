/*
 * Replaces whatever the dialog's container holds with the given native ad view, when this runnable
 * is run or posted.
 */
package com.model.s.boostad;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class ShowNativeAdRunnable implements Runnable {

  final BoostAdDialog dialog;
  final UnifiedNativeAdView adView;

  ShowNativeAdRunnable(BoostAdDialog dialog, UnifiedNativeAdView adView) {
    this.dialog = dialog;
    this.adView = adView;
  }

  @Override
  public final void run() {
    dialog.container.removeAllViews();
    dialog.container.addView(adView);
  }
}
