/*
 * Singleton that keeps one medium-rectangle banner whose ad unit id comes from
 * ChargingVersionService, and tracks its progress in state through its own listener callbacks.
 * refreshBanner forces a new load, while loadBannerIfStale reloads only when no load is running
 * and the last successful load is over 30 minutes old. The app id and ad unit id are cached in
 * statics after the first non-empty lookup.
 */
package com.model.s.boostad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lib.ch.ChargingVersionService;

public final class BannerAdManager extends AdListener {

  private static BannerAdManager instance = null;
  private static String appId = "";
  private static String popupId = "";

  /**
   * 0 idle, 1 loading (set right after loadAd), 2 loaded, 3 failed; written by loadBanner and the
   * listener callbacks.
   */
  private int state = 0;
  private AdView adView;
  /**
   * Time of the last onAdLoaded in milliseconds, used for the 30-minute freshness check.
   */
  private long lastLoadTime = -1L;

  private BannerAdManager() {
  }

  public final static BannerAdManager getInstance() {
    if (instance == null) {
      instance = new BannerAdManager();
    }

    return instance;
  }

  private void loadBanner(Context context) {
    String adUnitId = popupId;
    // MobileAds is initialised only the first time a non-empty app id is found; without one
    // nothing loads and state is left as it was.
    if (TextUtils.isEmpty(appId)) {
      appId = ChargingVersionService.getAdMobAppid(context);
      if (TextUtils.isEmpty(appId)) {
        return;
      }
      MobileAds.initialize(context, appId);
    }
    if (TextUtils.isEmpty(adUnitId)) {
      adUnitId = popupId = ChargingVersionService.getAdMobPopupPid(context);
    }
    if (TextUtils.isEmpty(adUnitId)) {
      return;
    }
    adView = new AdView(context);
    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    adView.setAdUnitId(adUnitId);
    adView.setAdListener(this);
    AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest request = builder.build();
    adView.loadAd(request);
    state = 1;
  }

  public final void refreshBanner(Context context) {
    final Context appContext = context.getApplicationContext();
    // An existing banner is destroyed and state reset to 0 here, so the branch below then loads a
    // new one.
    if (adView != null) {
      adView.destroy();
      state = 0;
    }
    if (adView != null && state == 2) {
      return;
    }

    if (state == 3 || state == 0) {
      if (adView != null) {
        adView.destroy();
      }
      loadBanner(appContext);
    }
  }

  public final void loadBannerIfStale(Context context) {
    final Context ctx = context.getApplicationContext();
    long now = System.currentTimeMillis();
    if (adView != null && state == 2) {
      // 30 * 60 * 1000 is 1,800,000 ms: a banner loaded 20 minutes ago is kept, one loaded 31
      // minutes ago is replaced.
      if (now - lastLoadTime < 30 * 60 * 1000) {
        return;
      }
    }
    // A load already in flight is neither interrupted nor started twice.
    if (state == 1) return;

    if (adView != null) {
      adView.destroy();
    }
    loadBanner(ctx);
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    state = 3;
  }

  @Override
  public final void onAdLoaded() {
    super.onAdLoaded();
    state = 2;
    lastLoadTime = System.currentTimeMillis();
  }

  @Override
  public final void onAdOpened() {
    super.onAdOpened();
  }
}
