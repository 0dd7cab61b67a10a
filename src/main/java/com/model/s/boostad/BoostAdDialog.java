/*
 * Shows a popup dialog that can carry an ad, in one of three modes: a memory-boost result, a "pro"
 * popup, or a charging popup. The static entry points set the mode flags, placement, progress
 * angle and message, then call show(). startCleanup reaches the dialog through CleanupTask, which
 * frees memory in the background and then shows the dialog in charging mode. onCreate reads those
 * fields to pick and wire the layout, so they must be set before show(). onAttachedToWindow then
 * tries ad channels in a configured order until one shows, and places the close button. onDismiss
 * logs how long the dialog stayed open, releases the ad and unregisters the close receiver.
 */
package com.model.s.boostad;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admob_reward.AdMobRewardHelper;
import com.backup.restore.BackupRestoreHelper;
import com.charging.model.ChargingOffer;
import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lib.ch.ChargingVersionService;
import com.mix.ad.AdManager;
import com.mix.ad.AdMobAd;
import com.mix.ad.BaseAd;
import com.mix.ad.FbAd;
import com.model.s.analytics.EventLogger;
import com.model.s.cleanupwidget.CleanupUtil;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.util.AppUtil;
import com.model.s.widget.ClearViewIconCircle;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class BoostAdDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Stamped with the current time by startCleanup and showBoostDialog, and reset to -1 in
     * onDismiss, so -1 means no boost dialog is pending or open.
     */
    public static long sLastShowTime = -1;
    public static boolean sShowingBoost = false;
    private static int sCounter;
    static boolean sSkipNextShow = false;
    protected boolean isProPopup;
    /**
     * Sweep angle in degrees out of a full 360 circle, passed to clearCircleIcon.start in
     * onCreate; CleanupTask replaces the 270 default with the share of memory in use.
     */
    protected float progressAngle = 270.0f;
    /**
     * Text put into circleMessage in onCreate; the charging popup also hands circleMessage to the
     * circle icon as its message view.
     */
    protected String message = "";
    private String adPlace;
    /**
     * Set only when the fb or admob branch actually shows something; onDismiss and the
     * interstitial check near the end of onAttachedToWindow read it.
     */
    private BaseAd currentAd;
    protected boolean isChargingPopup;
    /**
     * Holds whatever ad view is rendered; it is found inside rootLayout in onCreate and used
     * without a null check in the ad and no-ad paths.
     */
    ViewGroup container;
    private String placement;
    /**
     * Set in onCreate and turned into whole seconds of stay time in onDismiss.
     */
    long createdTime;
    private WeakReference<Activity> activityRef;
    private ClearViewIconCircle clearCircleIcon;
    private View closeButton;
    private RelativeLayout circleContainer;
    private TextView circleMessage;
    private ViewGroup rootLayout;
    /**
     * True once any channel in the order loop has shown something; it decides the success or
     * failure branch after the loop.
     */
    private boolean adShown;
    private View primeKey, moreBoost;
    /**
     * Kept as fields because, once either interstitial is set, the close button is hidden after
     * the loop.
     */
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView adMobBanner;
    /**
     * Registered in onCreate and unregistered in onDismiss; it stays null only if onCreate never
     * ran.
     */
    private CloseReceiver closeReceiver = null;

    public BoostAdDialog(Context context) {
        super(context, R.style.HoloLightAlertDialog);
    }

    /**
     * Stamps sLastShowTime at once, before the background cleanup finishes and the dialog appears.
     */
    public static void startCleanup(Activity activity) {
        sLastShowTime = System.currentTimeMillis();
        new CleanupTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Plain boost mode: placement "boost" and both mode flags false, so onCreate inflates the
     * clear_loading layout.
     */
    public static void showBoostDialog(Activity activity, String message, float angle) {
        sLastShowTime = System.currentTimeMillis();
        BoostAdDialog dialog = new BoostAdDialog(activity);
        dialog.placement = "boost";
        dialog.isProPopup = false;
        dialog.progressAngle = angle;
        dialog.message = message;
        dialog.activityRef = new WeakReference<>(activity);
        dialog.show();
    }

    /**
     * The dialog needs an Activity, so any other context returns silently and shows nothing.
     */
    public static void showPopupDialog(Context context, String placement) {
        if (!(context instanceof Activity))
            return;
        BoostAdDialog dialog = new BoostAdDialog(context);
        dialog.placement = placement;
        dialog.isProPopup = true;
        dialog.activityRef = new WeakReference<>((Activity) context);
        dialog.show();
    }

    /**
     * Returns true only when a remaining offer, chosen at random, has a non-empty fbPlacementId
     * and its recommend view was added to container. Any earlier exit, an empty list, or an offer
     * without that id gives false, and the caller moves on to the next channel.
     */
    private boolean showOfferAd() {
        Context context = getContext();
        if (!ChargingVersionService.isChargingAllowKKAd(context)) {
            return false;
        }
        ArrayList<ChargingOffer> offerList = null;
        // A parse failure leaves offerList null, which skips the filtering and makes the method
        // return false.
        try {
            offerList = MobiOfferService.getOffers(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offerList != null) {
            try {
                PackageManager manager = context.getPackageManager();
                if (manager != null) {
                    // MAIN plus LAUNCHER lists every app with a launcher entry; their package
                    // names form the filter below.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> info = manager.queryIntentActivities(intent, 0);
                    StringBuffer buffer = new StringBuffer();
                    for (ResolveInfo r : info) {
                        if (r.activityInfo != null && r.activityInfo.packageName != null) {
                            buffer.append(r.activityInfo.packageName).append(";");
                        }
                    }
                    // Launcher package names joined as ";a;b;c;". An offer is dropped when its
                    // package name is one of them.
                    String installedPackages = ";" + buffer;
                    // The loop walks backwards so that removing an element only shifts items
                    // already checked. Example: with installedPackages ";com.a;com.b;", an offer
                    // for "com.b" matches ";com.b;" and is removed, while "com.bb" does not match
                    // because of the delimiters.
                    for (int i = offerList.size() - 1; i >= 0; i--) {
                        ChargingOffer offer = offerList.get(i);
                        if (installedPackages.contains(";" + offer.packageName + ";")) {
                            offerList.remove(offer);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while filtering is logged and the list is used as it stands,
                // possibly only partly filtered.
                BackupRestoreHelper.logError(context, e);
            }
        }
        if (offerList != null && offerList.size() > 0) {
            // Shuffling makes get(0) a random pick; only this one offer is tried, even if others
            // have a placement id.
            Collections.shuffle(offerList);
            ChargingOffer offer = offerList.get(0);
            EventLogger.logEvent(context, "fbad_booster_action_para", "show");
            if (!TextUtils.isEmpty(offer.fbPlacementId)) {
                // Inflating with container as parent but attach false gives the view the
                // container's layout params; it is added by hand a few lines below.
                FacebookAdRecommendView view = (FacebookAdRecommendView) LayoutInflater.from(context).inflate(R.layout.charging_facebook_ad_recommend, container, false);
                view.bind(offer);
                view.load();
                view.setIconSize(Utilities.pxFromDp(40, context.getResources().getDisplayMetrics()));
                view.show();
                view.setTag(offer);
                view.setOnClickListener(new OfferClickListener(this, context));
                container.addView(view);
                container.setBackgroundColor(context.getResources().getColor(R.color.gray));
                if (circleContainer != null)
                    circleContainer.setBackgroundColor(Color.WHITE);
                // Reports the show of the house offer as a native ad, tagged with this dialog's
                // placement.
                AdMobRewardHelper.AdConfig config = new AdMobRewardHelper.AdConfig();
                config.source = "our";
                config.adType = "native";
                config.placement = placement;
                config.action = "show";
                config.versionTag = "S10";
                AdMobRewardHelper.report(context, config);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs when the dialog window is attached and decides what the dialog shows. Ads are tried
     * only in portrait. On success the close button is moved and the show time is saved; on
     * failure pro and charging popups dismiss themselves, while a boost popup stays with just its
     * cleanup result. It ends with the scale-up animation.
     */
    @Override
    public final void onAttachedToWindow() {
        Resources resources = getContext().getResources();
        Context context = getContext();
        // On a first attach adShown is still false, so this block only sets the message view; the
        // same block runs again after the channel loop, when adShown is known.
        if (clearCircleIcon != null) {
            clearCircleIcon.setMessageView(isChargingPopup ? circleMessage : null);
            if (adShown) {
                container.setVisibility(View.VISIBLE);
            }
        }
        // In landscape the whole channel loop is skipped, adShown stays false, and the no-ad
        // branch runs.
        boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        AppUtil.isPrimeUser();
        TextUtils.equals("setting", placement);
        String orderStr;
        // Stays "no" when nothing is shown, and that is the value logged as the channel.
        String usedAd = "no";
        if (portrait) {
            // Pro and charging popups read the popup order and boost reads the boost order; both
            // come from ChargingVersionService.
            if (isProPopup || isChargingPopup) {
                orderStr = ChargingVersionService.getPopupAdCtr(context);
            } else {
                orderStr = ChargingVersionService.getBoostAdCtr(context);
            }
            // Any order without an underscore, even a single valid channel such as "admob", is
            // replaced by the default order.
            if (!orderStr.contains("_")) {
                orderStr = "admob_mopub_mobvista_yeah_our_bat";
            }

            // If ads are disabled the loop is skipped, but the channel event below is still logged
            // with "no".
            if (AdManager.getInstance(context).isAdEnabled()) {
                // 按配置的渠道顺序依次尝试，显示成功即停止
                String[] order = orderStr.split("_");
                // Each item names a channel; unknown names match no case and leave adShown as it
                // was from the previous item.
                for (String item : order) {
                    // channelShown becomes true only when this channel put something on screen; it is
                    // then copied into adShown.
                    boolean channelShown = false;
                    switch (item) {
                        // "fb" and "admob" share this branch. Which SDK path runs depends on the
                        // channel of the ad AdManager returns, not on the order item.
                        case "fb":
                        case "admob":
                            channelShown = false;
                            BaseAd ad;
                            AdManager am = AdManager.getInstance(getContext());
                            // Boost mode asks for the "sidebar" or "boost" slot depending on
                            // placement; pro and charging popups ask for their own placement.
                            if (!isChargingPopup && !isProPopup) {
                                if (TextUtils.equals(placement, "sidebar"))
                                    ad = am.getAd("sidebar", adPlace);
                                else
                                    ad = am.getAd("boost", adPlace);
                            } else {
                                ad = am.getAd(placement, adPlace);
                            }
                            if (ad != null) {
                                if (TextUtils.equals("admob", ad.channel)) {
                                    AdMobAd adMobAd = (AdMobAd) ad;
                                    Context context1 = getContext();
                                    String adMobAppId = ChargingVersionService.getAdMobAppid(context1);
                                    // An empty AdMob app id, or one equal to "0", disables AdMob
                                    // here, leaving channelShown false.
                                    if (TextUtils.isEmpty(adMobAppId) || TextUtils.equals(adMobAppId, "0")) {
                                        channelShown = false;
                                    } else {
                                        // The loaded object can be an interstitial, a banner or a
                                        // unified native ad; the first two are stored in fields,
                                        // and the native ad only in a local.
                                        Object obj = adMobAd.getAd();
                                        UnifiedNativeAd unifiedNativeAd = null;
                                        if (obj instanceof com.google.android.gms.ads.InterstitialAd) {
                                            adMobInterstitial = (com.google.android.gms.ads.InterstitialAd) obj;
                                        } else if (obj instanceof AdView) {
                                            adMobBanner = (AdView) obj;
                                        } else if (obj instanceof UnifiedNativeAd) {
                                            unifiedNativeAd = (UnifiedNativeAd) obj;
                                        }
                                        channelShown = false;
                                        // Order of precedence: interstitial, then native, then
                                        // banner.
                                        if (adMobInterstitial != null) {
                                            adMobInterstitial.show();
                                            channelShown = true;
                                        } else if (unifiedNativeAd != null) {
                                            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context1).inflate(R.layout.admob_native_unified, container, false);
                                            VideoController vc = unifiedNativeAd.getVideoController();
                                            // The video callbacks receive this dialog, so the
                                            // video lifecycle can report back to it.
                                            vc.setVideoLifecycleCallbacks(new AdVideoCallbacks(this));
                                            com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
                                            ImageView imageView = adView.findViewById(R.id.ad_image);
                                            // Video ads use the MediaView; otherwise the first
                                            // image is shown, and the image view is hidden when
                                            // the ad carries no image.
                                            if (vc.hasVideoContent()) {
                                                adView.setMediaView(mediaView);
                                                imageView.setVisibility(View.GONE);
                                            } else {
                                                adView.setImageView(imageView);
                                                mediaView.setVisibility(View.GONE);
                                                if (unifiedNativeAd.getImages().isEmpty()) {
                                                    imageView.setVisibility(View.GONE);
                                                } else {
                                                    imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                                                }
                                            }
                                            // Registering each asset view with UnifiedNativeAdView
                                            // lets the SDK treat those views as the ad's headline,
                                            // body, button and so on.
                                            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                            adView.setBodyView(adView.findViewById(R.id.ad_body));
                                            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                            adView.setPriceView(adView.findViewById(R.id.ad_price));
                                            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                            adView.setStoreView(adView.findViewById(R.id.ad_store));
                                            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                                            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                                            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                                            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                                            // A missing icon is removed with GONE. Missing price,
                                            // store, rating and advertiser use INVISIBLE, so their
                                            // space in the layout stays.
                                            if (unifiedNativeAd.getIcon() == null) {
                                                adView.getIconView().setVisibility(View.GONE);
                                            } else {
                                                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                                                adView.getIconView().setVisibility(View.VISIBLE);
                                            }
                                            if (unifiedNativeAd.getPrice() == null) {
                                                adView.getPriceView().setVisibility(View.INVISIBLE);
                                            } else {
                                                adView.getPriceView().setVisibility(View.VISIBLE);
                                                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                                            }
                                            if (unifiedNativeAd.getStore() == null) {
                                                adView.getStoreView().setVisibility(View.INVISIBLE);
                                            } else {
                                                adView.getStoreView().setVisibility(View.VISIBLE);
                                                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                                            }
                                            if (unifiedNativeAd.getStarRating() == null) {
                                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                                            } else {
                                                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                                            }
                                            if (unifiedNativeAd.getAdvertiser() == null) {
                                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                            } else {
                                                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                            }
                                            // setNativeAd is called after every asset view is
                                            // registered and filled, binding the ad to this view.
                                            adView.setNativeAd(unifiedNativeAd);
                                            DisplayMetrics dm = context1.getResources().getDisplayMetrics();
                                            // 5 dp of spacing, for example 10 px at density 2. The
                                            // top margin is increased, not set, so every run of
                                            // this branch adds another 5 dp.
                                            int padding = Utilities.pxFromDp(5, dm);
                                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                            params.topMargin += padding;
                                            params.bottomMargin = padding;
                                            // Narrows the dialog to 300 dp, replacing the 88%
                                            // screen width set in onCreate.
                                            if (rootLayout.getLayoutParams() != null) {
                                                ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                                                lp.width = Utilities.pxFromDp(300, dm);
                                                rootLayout.setLayoutParams(lp);
                                            }
                                            // The native view is handed to ShowNativeAdRunnable
                                            // with a 100 ms delay, but the channel counts as shown
                                            // at once.
                                            container.postDelayed(new ShowNativeAdRunnable(this, adView), 100L);
                                            channelShown = true;
                                        } else if (adMobBanner != null) {
                                            // A banner that already has a parent is not shown
                                            // here, and the channel then counts as not shown.
                                            if (adMobBanner.getParent() == null) {
                                                channelShown = true;
                                                DisplayMetrics dm = context1.getResources().getDisplayMetrics();
                                                int padding = Utilities.pxFromDp(5, dm);
                                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                                                params.topMargin += padding;
                                                params.bottomMargin = padding;
                                                if (rootLayout.getLayoutParams() != null) {
                                                    ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                                                    lp.width = Utilities.pxFromDp(300, dm);
                                                    rootLayout.setLayoutParams(lp);
                                                }
                                                ViewGroup parent = (ViewGroup) adMobBanner.getParent();
                                                if (parent != null) {
                                                    parent.removeView(adMobBanner);
                                                }
                                                container.addView(adMobBanner);
                                            }
                                        }
                                    }
                                    // currentAd is recorded only on success, so a failed AdMob
                                    // attempt leaves any earlier value in place.
                                    if (channelShown) {
                                        currentAd = ad;
                                    }
                                } else if (TextUtils.equals("fb", ad.channel)) {
                                    Context context1 = getContext();
                                    Object adObj = ad.getAd();
                                    channelShown = false;
                                    if (adObj != null) {
                                        com.facebook.ads.NativeAd nativeAd = null;
                                        NativeAdsManager nativeAdsManager = null;
                                        // A Facebook interstitial takes precedence; otherwise one
                                        // native ad is taken from the manager.
                                        if (adObj instanceof InterstitialAd) {
                                            fbInterstitial = (InterstitialAd) adObj;
                                        } else if (adObj instanceof NativeAdsManager) {
                                            nativeAdsManager = (NativeAdsManager) adObj;
                                        }
                                        if (fbInterstitial != null) {
                                            fbInterstitial.show();
                                            channelShown = true;
                                        } else {
                                            if (nativeAdsManager != null) {
                                                // nextNativeAd can give null, for example when the
                                                // manager has no ad left, and the channel then
                                                // counts as not shown.
                                                nativeAd = nativeAdsManager.nextNativeAd();
                                            }
                                            if (nativeAd != null) {
                                                channelShown = true;
                                                // FbAd.render fills container; the close view inside
                                                // the rendered ad is then hidden, since the dialog
                                                // places its own close button after the loop.
                                                FbAd.render((FbAd) ad, getContext(), container, new FbAdRenderListener(this));
                                                View close = container.findViewById(R.id.close);
                                                if (close != null) {
                                                    close.setVisibility(View.GONE);
                                                }
                                                DisplayMetrics dm = context1.getResources().getDisplayMetrics();
                                                if (rootLayout.getLayoutParams() != null) {
                                                    ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                                                    lp.width = Utilities.pxFromDp(300, dm);
                                                    rootLayout.setLayoutParams(lp);
                                                }
                                                EventLogger.logEvent(context1, "boost_popup_for_fb_ad");
                                                EventLogger.logEvent(context1, "fbad_booster_action_para", "show");
                                                // Clicks on the native ad are passed through to
                                                // FbAdEventListener, which receives this dialog.
                                                nativeAd.setAdListener(new NativeAdClickListener(new FbAdEventListener(this, context1)));
                                                if (!isProPopup && !isChargingPopup) {
                                                    EventLogger.logEvent(context1, "ad_boost_show_para", "fb");
                                                }
                                                // The show is reported under a tag that depends on
                                                // the mode: pro uses its placement and "pro_popup",
                                                // boost uses "boost", and charging uses
                                                // "enter_launcher" and "charging_popup".
                                                if (isProPopup) {
                                                    EventLogger.logEvent(context1, "new_pop_fb_show_place_para", placement);
                                                    MobiOfferService.reportAdShow(context1, "", "pro_popup", "", "fb");
                                                } else if (!isChargingPopup) {
                                                    EventLogger.logEvent(context1, "new_pop_fb_show_place_para", "boost");
                                                    MobiOfferService.reportAdShow(context1, "", "boost", "", "fb");
                                                } else {
                                                    EventLogger.logEvent(context1, "new_pop_fb_show_place_para", "enter_launcher");
                                                    MobiOfferService.reportAdShow(context1, "", "charging_popup", "", "fb");
                                                }
                                            }
                                        }
                                    }
                                    if (channelShown) {
                                        currentAd = ad;
                                    }
                                } else {
                                    channelShown = false;
                                }
                            } else {
                                channelShown = false;
                            }
                            // Copies this channel's result into adShown, which ends the loop below
                            // when true.
                            adShown = channelShown;
                            if (adShown) {
                                if (currentAd instanceof FbAd) {
                                    usedAd = "fb";
                                } else if (currentAd instanceof AdMobAd) {
                                    usedAd = "admob";
                                }
                            }
                            break;
                        case "yeah":
                            adShown = false;
                            if (adShown) {
                                usedAd = item;
                            }
                            break;
                        // "bat" and "our" both show a house offer through showOfferAd.
                        case "bat":
                        case "our":
                            adShown = showOfferAd();
                            if (adShown) {
                                usedAd = "our";
                            }
                            break;
                        case "mobvista":
                            adShown = false;
                            if (adShown) {
                                usedAd = item;
                            }
                            break;
                    }
                    // Stops at the first channel that shows. For example, with the order
                    // "admob_our", a failed AdMob attempt falls through to the offer.
                    if (adShown) {
                        break;
                    }
                }
            }
            // Logged only in portrait, with the channel that won or "no".
            EventLogger.logEvent(context, "new_pop_ad_show_channel_para", usedAd);
        }
        if (adShown) {
            // Pro and sidebar popups save a popup show, and charging popups save their show time,
            // both through ChargingVersionService.
            if (isProPopup || TextUtils.equals(placement, "sidebar")) {
                ChargingVersionService.savePopupAdShow(context);
            }
            if (isChargingPopup) {
                ChargingVersionService.saveLastShowChargingTime(context);
            }
            if (closeButton != null) {
                // For SDK ads the close button moves to the top of rootLayout and is aligned to
                // the end. In a RelativeLayout it goes to the top-right corner, and the header or
                // guide view is placed below it so the two do not overlap.
                if (TextUtils.equals(usedAd, "fb") || TextUtils.equals(usedAd, "admob")) {
                    if (closeButton.getParent() != null) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    rootLayout.addView(closeButton, 0, closeButton.getLayoutParams());
                    ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.END;
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.END;
                    } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        View guideView = rootLayout.findViewById(R.id.clear_head);
                        if (guideView == null) {
                            guideView = rootLayout.findViewById(R.id.guide_container);
                        }
                        if (guideView != null) {
                            ((RelativeLayout.LayoutParams) guideView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.close);
                        }
                    }
                } else if (container != null) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    container.addView(closeButton);
                }
                // When an interstitial was stored, the close button is hidden.
                if (fbInterstitial != null || adMobInterstitial != null) {
                    closeButton.setVisibility(View.GONE);
                }
                // Brought to front so the ad views do not cover it; its click handler is replaced
                // by the one for ad mode.
                closeButton.bringToFront();
                closeButton.setOnClickListener(new CloseAdClickListener(this));
            }
            if (currentAd != null) {
                // An interstitial shown for any placement other than boost or sidebar closes the
                // dialog at once, leaving only the interstitial on screen.
                if (TextUtils.equals("interstitial", currentAd.adType) && !"boost".equals(placement) && !"sidebar".equals(placement)) {
                    dismiss();
                }
            }
        } else {
            // Pro and charging popups have nothing to show without an ad: the root is hidden and
            // the dialog dismissed. The early return also skips the animation and the super call.
            if (isProPopup || isChargingPopup) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                dismiss();
                return;
            }
            // A boost popup without an ad stays open to show the cleanup result, with no close
            // button, a transparent container and the title background on the circle area.
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            container.setBackgroundColor(Color.TRANSPARENT);
            if (circleContainer != null) {
                Drawable drawable = resources.getDrawable(R.drawable.clear_ad_title_bg);
                // setBackground exists only from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    circleContainer.setBackground(drawable);
                else
                    circleContainer.setBackgroundDrawable(drawable);
            }
        }
        if (clearCircleIcon != null) {
            clearCircleIcon.setMessageView(isChargingPopup ? circleMessage : null);
            if (adShown) {
                container.setVisibility(View.VISIBLE);
            }
        }
        // Scales the root up to full size over 450 ms.
        rootLayout.animate().scaleX(1).scaleY(1).setDuration(450).start();
        super.onAttachedToWindow();
    }

    /**
     * Builds the view tree. isProPopup, isChargingPopup, progressAngle, message and placement must
     * already be set, because each is read here.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Remote config can stop touches outside the dialog from closing it.
        if (ChargingVersionService.isPopupClickBlankNotClose(getContext())) {
            setCanceledOnTouchOutside(false);
        }
        // Pro takes precedence over charging; with neither flag set the boost layout clear_loading
        // is used.
        setContentView(isProPopup ? R.layout.pro_popup_ad : isChargingPopup ? R.layout.charging_popup_ad : R.layout.clear_loading);
        primeKey = findViewById(R.id.prime_key);
        if (primeKey != null) {
            primeKey.setVisibility(View.GONE);
        }
        circleMessage = findViewById(R.id.clean_circle_message);
        rootLayout = findViewById(R.id.root_layout);
        // Every layout must contain root_layout, because rootLayout is used without a null check
        // here and later.
        container = rootLayout.findViewById(R.id.container);
        circleContainer = findViewById(R.id.clear_circle_container);
        clearCircleIcon = findViewById(R.id.clear_circle_icon);
        if (clearCircleIcon != null) {
            // prepare is called before start, which draws the circle up to progressAngle.
            clearCircleIcon.prepare();
            clearCircleIcon.start(progressAngle);
        }
        moreBoost = findViewById(R.id.more_boost);
        if (moreBoost != null) {
            moreBoost.setVisibility(View.GONE);
        }
        if (circleMessage != null) {
            circleMessage.setText(message);
        }
        createdTime = System.currentTimeMillis();
        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            // Default close behaviour; after a successful ad this handler is replaced in
            // onAttachedToWindow.
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        // The factories always set a placement, so this default applies only when it is empty, for
        // example showPopupDialog called with "".
        if (TextUtils.isEmpty(placement)) {
            placement = isProPopup ? "setting" : (isChargingPopup ? "unlock_screen" : "boost");
        }

        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Removes the window background and halves the horizontal decor padding, so the
                // dialog can sit closer to the screen edges.
                decorView.setBackgroundDrawable(null);
                decorView.setPadding(decorView.getPaddingLeft() / 2, decorView.getPaddingTop(), decorView.getPaddingRight() / 2, decorView.getPaddingBottom());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (layoutParams != null) {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // 88% of the screen width, for example 1080 px giving 950 px after truncation;
                    // an ad can later narrow this to 300 dp.
                    layoutParams.width = (int) (metrics.widthPixels * 0.88);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    rootLayout.setLayoutParams(layoutParams);
                }
            }
            if (isProPopup) {
                // Remote config can move a pro popup to the top of the screen; its top margin is
                // cleared either way.
                if (ChargingVersionService.isPopupShowUpper(context)) {
                    WindowManager.LayoutParams wlp = getWindow().getAttributes();
                    if (wlp != null) {
                        wlp.gravity = Gravity.TOP;
                        getWindow().setAttributes(wlp);
                    }
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    rootLayout.setLayoutParams(layoutParams);
                }
            }
        }
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the user presses Home, among other
        // cases, and the receiver closes this dialog. Registration failures are ignored.
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        try {
            context.registerReceiver(closeReceiver, filter);
        } catch (Exception e) {
            //ignore for safe
        }
        // The dialog listens to its own dismiss, so onDismiss runs for every way of closing it.
        this.setOnDismissListener(this);
    }

    /**
     * Runs once per dismiss: resets the boost timestamp, logs the stay time, releases the ad,
     * unregisters the receiver and clears the launcher's flag.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        sLastShowTime = -1;
        // Integer division truncates, so 2999 ms is logged as "2".
        int second = (int) ((System.currentTimeMillis() - createdTime) / 1000);
        EventLogger.logEvent(getContext(), "boost_fbad_stay_time_para", String.valueOf(second));
        // Interstitial ads are not released here; every other shown ad is.
        if (currentAd != null && !"interstitial".equals(currentAd.adType)) {
            currentAd.release(getContext());
        }
        Context context = getContext();
        if (closeReceiver != null) {
            try {
                // Unregistering a receiver whose registration failed throws, and that exception is
                // ignored.
                context.unregisterReceiver(closeReceiver);
            } catch (Exception e) {
                //ignore for safe
            }
        }
        Launcher.sShowFocusCP = false;
    }

    /**
     * Frees memory off the main thread, then shows the result in a charging-mode dialog on the
     * main thread.
     */
    static final class CleanupTask extends AsyncTask {
        private WeakReference<Activity> activityRef;
        /**
         * Defaults used only if doInBackground does not complete before onPostExecute reads them.
         */
        private float progress = 60;
        private String message = "";

        CleanupTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Uses the application context, so the background work does not hold on to the
            // activity.
            Context context = LauncherApplication.getContext();
            long availableBefore = CleanupUtil.getAvailableMemory(context);
            long totalMem = CleanupUtil.getTotalMemory();
            CleanupUtil.cleanMemory(context);
            long availableAfter = CleanupUtil.getAvailableMemory(context);
            long cleanupSize = availableAfter - availableBefore;
            // Share of memory still in use after cleanup, as degrees of a circle. Example: total
            // 4096 and available 1024 give 3072 / 4096 * 360 = 270.
            progress = (float) (totalMem - availableAfter) / (float) totalMem * 360;
            // Shifting the absolute difference right by 20 divides it by 1,048,576; for example
            // 5,242,880 becomes 5.
            int printClean = (int) (Math.abs(cleanupSize) >> 20);
            // Only a positive gain gets the "released" message with the amount; zero or a drop in
            // available memory gets the "nothing to release" message.
            message = cleanupSize > 0 ? context.getString(R.string.cleaner_widget_toast_have_release, printClean) : context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            return null;
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // The activity may already be gone. Any exception from building or showing the
                // dialog is swallowed, and then no dialog appears.
                Activity activity = activityRef.get();
                BoostAdDialog dialog = new BoostAdDialog(activity);
                // Cleanup results use charging mode with the "unlock_screen" placement, so the
                // charging_popup_ad layout is inflated.
                dialog.placement = "unlock_screen";
                dialog.isChargingPopup = true;
                dialog.progressAngle = progress;
                dialog.message = message;
                dialog.activityRef = new WeakReference<>(activity);
                dialog.show();
            } catch (Exception e) {
                //ignore for safe
            }
        }
    }

    /**
     * 收到关闭系统对话框广播时关闭本对话框
     */
    private final class CloseReceiver extends BroadcastReceiver {
        /**
         * Dismissing here runs onDismiss, which unregisters this same receiver; exceptions, such
         * as from a window already gone, are ignored.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                BoostAdDialog.this.dismiss();
            } catch (Exception e) {
                //ignore for safe
            }
        }
    }
}
