/*
 * Reports interstitial events back to its InterstitialAdManager by writing the manager's
 * package-private state, pendingPackage and lastOpenedTime fields. It also sends a click event
 * when the user leaves the app through the ad.
 */
package com.model.s.boostad;

import android.text.TextUtils;

import com.admob_reward.AdMobRewardHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;

final class InterstitialAdListener extends AdListener {

  final InterstitialAdManager manager;

  InterstitialAdListener(InterstitialAdManager theManager) {
    manager = theManager;
  }

  @Override
  public final void onAdClicked() {
    super.onAdClicked();
  }

  @Override
  public final void onAdClosed() {
    super.onAdClosed();
    // On close the same ad object is asked for a fresh ad so the next show has one ready, and the
    // package tied to the closed ad is cleared.
    manager.interstitialAd.loadAd(new AdRequest.Builder().build());
    manager.pendingPackage = "";
    Launcher.sShowFocusCP = false;
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    manager.state = 3;
  }

  @Override
  public final void onAdImpression() {
    super.onAdImpression();
  }

  @Override
  public final void onAdLeftApplication() {
    super.onAdLeftApplication();
    // pendingPackage is the value given to loadInterstitial; when it is empty, as after
    // onAdClosed, no event is sent.
    if (!TextUtils.isEmpty(manager.pendingPackage)) {
      AdMobRewardHelper.AdConfig reward = new AdMobRewardHelper.AdConfig();
      reward.platform = "admob";
      reward.type = "interstitial";
      reward.position = manager.pendingPackage;
      reward.product = "S10";
      reward.action = "click";
      AdMobRewardHelper.sendEvent(LauncherApplication.getContext(), reward);
      // The extra event is logged only while Launcher.sShowFocusCP is set; onAdClosed resets it.
      if (Launcher.sShowFocusCP) {
        EventLogger.logEvent(LauncherApplication.getContext(),
            "newad_admob_addition_pop_click");
      }
    }
  }

  @Override
  public final void onAdLoaded() {
    super.onAdLoaded();
    manager.state = 2;
  }

  @Override
  public final void onAdOpened() {
    super.onAdOpened();
    // Recorded in milliseconds when the ad is shown.
    manager.lastOpenedTime = System.currentTimeMillis();
  }
}
