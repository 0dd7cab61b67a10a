/*
 * A close button that dismisses the boost dialog without writing any event log.
 */
package com.model.s.boostad;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  final BoostAdDialog dialog;

  CloseClickListener(BoostAdDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
