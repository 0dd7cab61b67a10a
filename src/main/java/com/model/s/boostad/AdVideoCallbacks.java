/*
 * Video lifecycle callbacks for an ad's video, holding the boost dialog they were made for.
 */
package com.model.s.boostad;

import com.google.android.gms.ads.VideoController;

final class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {

  final BoostAdDialog dialog;

  AdVideoCallbacks(BoostAdDialog dialog) {
    this.dialog = dialog;
  }
}
