/*
 * On an ad click, logs a "click" booster action with the stored context, then dismisses the boost
 * dialog it was built with.
 */
package com.model.s.boostad;

import android.content.Context;

import com.model.s.analytics.EventLogger;

final class FbAdEventListener implements NativeAdClickListener.AdClickCallback {

  final BoostAdDialog dialog;
  final Context context;

  FbAdEventListener(BoostAdDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onAdClick() {
    EventLogger.logEvent(context, "fbad_booster_action_para", "click");
    dialog.dismiss();
  }
}
