/*
 * Dismisses the boost ad dialog as soon as the rendered ad reports that it closed.
 */
package com.model.s.boostad;

import com.mix.ad.FbAd;

final class FbAdRenderListener implements FbAd.RenderListener {

  final BoostAdDialog dialog;

  FbAdRenderListener(BoostAdDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onAdClose() {
    dialog.dismiss();
  }
}
