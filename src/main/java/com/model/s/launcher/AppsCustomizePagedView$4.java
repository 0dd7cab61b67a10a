package com.model.s.launcher;

import android.view.View;

import com.charging.recent.RecentAppTracker;
import com.charging.util.ChargingUtils;
import com.charging.model.MobiOfferService;
import com.model.s.analytics.EventLogger;

/**
 * Click handler for a suggested app tile. The info type picks which click URL is built and how it
 * is opened.
 */
final class AppsCustomizePagedView$4
  implements View.OnClickListener
{
  final AppsCustomizePagedView this$0;
  final SuggestAppInfo val$info;

  AppsCustomizePagedView$4(AppsCustomizePagedView paramAppsCustomizePagedView, SuggestAppInfo paramSuggestAppInfo)
  {
    this.this$0 = paramAppsCustomizePagedView;
    this.val$info = paramSuggestAppInfo;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logEvent(this.this$0.mLauncher, "newad_recent_click_icon_para", "our");
    EventLogger.logEvent(this.this$0.mLauncher, "ad_recent_click_para", "our");
    // Types 104 and 107 open the built URL through ChargingUtils and call notifyOfferClick. Every
    // other type goes through openMarketUrl and reportOfferClick instead.
    if (this.val$info.infoType == 104)
    {
      String str2 = MobiOfferService.getOfferClickUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "ypidxs8r");
      MobiOfferService.notifyOfferClick(this.this$0.mLauncher);
      ChargingUtils.openUrl(this.this$0.mLauncher, str2);
    }
    else if (this.val$info.infoType == 107)
    {
      String str3 = MobiOfferService.getDirectClickUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "pidxs8r");
      MobiOfferService.notifyOfferClick(this.this$0.mLauncher);
      ChargingUtils.openUrl(this.this$0.mLauncher, str3);
    }
    else
    {
      String str1 = MobiOfferService.getMarketClickUrl(this.this$0.mLauncher, this.val$info.mMarketUrl, "mpidxs8r");
      MobiOfferService.openMarketUrl(this.this$0.mLauncher, str1);
      MobiOfferService.reportOfferClick(this.this$0.mLauncher, this.val$info.campId, "recent", this.val$info.mPkgName, this.val$info.mOfferSource, "manual_direct_url");
    }
    // Runs after every branch, so the click is recorded for the package whatever the info type.
    RecentAppTracker.getInstance(this.this$0.mLauncher).recordClick(this.val$info.mPkgName);
  }
}
