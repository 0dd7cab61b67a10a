/*
 * The clicked card carries its offer as the view tag. The offer's package name builds the market
 * URL, and a report config marks an own-source native click before the dialog closes.
 */
package com.model.s.boostad;

import android.content.Context;
import android.view.View;

import com.admob_reward.AdMobRewardHelper;
import com.charging.model.ChargingOffer;
import com.charging.model.MobiOfferService;

/** A click on the own-offer card opens the offer's store page, reports it and closes the dialog. */
final class OfferClickListener implements View.OnClickListener {

  final BoostAdDialog dialog;
  final Context context;

  OfferClickListener(BoostAdDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    // The card view must have its ChargingOffer set as tag, or this cast fails.
    ChargingOffer offer = (ChargingOffer) v.getTag();
    MobiOfferService.openMarketUrl(context, "market://details?id=" + offer.packageName);
    // The report is sent after the store page is opened, and the dialog is dismissed only after
    // the report.
    AdMobRewardHelper.AdConfig config = new AdMobRewardHelper.AdConfig();
    config.source = "our";
    config.adType = "native";
    config.action = "click";
    config.versionTag = "S10";
    AdMobRewardHelper.report(context, config);
    dialog.dismiss();
  }
}
