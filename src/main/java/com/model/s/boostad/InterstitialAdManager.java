/*
 * Singleton that owns one interstitial ad whose ad unit id comes from ChargingVersionService.
 * loadInterstitial starts a load only when no ad is loaded or loading, and remembers the package
 * it was requested for. InterstitialAdListener then moves state to loaded or failed, reloads after
 * close, and reports clicks with that package. MobileAds is initialised in the constructor, or on
 * the first later load that finds an app id if the constructor found none.
 */
package com.model.s.boostad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lib.ch.ChargingVersionService;

public final class InterstitialAdManager {

  private static boolean testMode = false;
  private static InterstitialAdManager instance = null;

  /**
   * InterstitialAdListener reads and reloads this ad, so it is left package-private.
   */
  InterstitialAd interstitialAd;
  private String cpAdUnitId;

  /**
   * 状态： 0 初始化默认状态 1 加载中 2 加载完成 3 失败
   */
  int state = 0;
  /**
   * Package the current load was requested for; it is reported as the click position and cleared
   * when the ad closes.
   */
  String pendingPackage = "";
  private String appId;

  long lastOpenedTime = -1L;

  private InterstitialAdManager(Context context) {
    Context appContext = context.getApplicationContext();
    if (testMode) {
      MobileAds.initialize(appContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    } else {
      appId = ChargingVersionService.getAdMobAppid(appContext);
      if (!TextUtils.isEmpty(appId)) {
        MobileAds.initialize(appContext, appId);
      }
    }
  }

  public static InterstitialAdManager getInstance(Context context) {
    if (instance == null) {
      instance = new InterstitialAdManager(context);
    }

    return instance;
  }

  public final void loadInterstitial(Context context, String pkgName) {
    // The app id lookup is retried here when the constructor found none.
    if (!testMode && TextUtils.isEmpty(appId)) {
      appId = ChargingVersionService.getAdMobAppid(context);
      if (TextUtils.isEmpty(appId)) {
        return;
      }
      MobileAds.initialize(context, appId);
    }
    // States 1 and 2 keep the current ad; with no ad yet, or in state 0 or 3, a new one is built.
    if (interstitialAd != null && state != 3 && state != 0) {
      return;
    }
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdListener(adListener);
    pendingPackage = pkgName;
    AdRequest adRequest = new AdRequest.Builder().build();
    if (testMode) {
      interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    } else {
      if (TextUtils.isEmpty(cpAdUnitId)) {
        cpAdUnitId = ChargingVersionService.getAdMobCPPid(context);
      }
      if (TextUtils.isEmpty(cpAdUnitId)) {
        // Returns before loadAd with state unchanged, so a later call builds the ad again and
        // retries the lookup.
        return;
      }

      interstitialAd.setAdUnitId(cpAdUnitId);
    }
    interstitialAd.loadAd(adRequest);
    state = 1;
  }

  /**
   * Instance field initialisers run before the constructor body, so this listener exists before
   * any load uses it.
   */
  private AdListener adListener = new InterstitialAdListener(this);
}
