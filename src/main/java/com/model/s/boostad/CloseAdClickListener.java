package com.model.s.boostad;

import android.view.View;

import com.model.s.analytics.EventLogger;

/** The close button once an ad is shown: logs the close and dismisses the dialog. */
final class CloseAdClickListener implements View.OnClickListener {

  final BoostAdDialog dialog;

  CloseAdClickListener(BoostAdDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    EventLogger.logEvent(dialog.getContext(), "fbad_booster_action_para", "close");
    dialog.dismiss();
  }
}
