package com.model.s.boostad;

import android.content.Context;

import com.model.s.analytics.EventLogger;

final class FbAdEventListener {

  final BoostAdDialog dialog;
  final Context context;

  FbAdEventListener(BoostAdDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  final void onAdClicked() {
    EventLogger.logEvent(context, "fbad_booster_action_para", "click");
    dialog.dismiss();
  }
}
