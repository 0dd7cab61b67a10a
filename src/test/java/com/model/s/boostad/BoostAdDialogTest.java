/*
 * Drives the boost and popup ad dialogs in a Robolectric activity and checks what they show and
 * which ad and offer sources they ask, and in what order. Settings go into the
 * charging_version_name preferences before a dialog is opened. The main looper is then idled so
 * the dialog's queued work runs before any assertion. The order of sources is read back from the
 * log, which setUp clears and channelsTried turns into tags. One test swaps in a shadow ad manager
 * that returns a fixed native ad, so the filled layout can be checked.
 */
package com.model.s.boostad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mix.ad.AdManager;
import com.mix.ad.AdMobAd;
import com.mix.ad.BaseAd;
import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostAdDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh, fully started activity per test hosts the dialogs. Clearing the log keeps
        // earlier tests' lines out of channelsTried.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
    }

    /**
     * Writes one setting into the same preferences file the dialog reads, before the dialog is
     * opened.
     */
    private void config(String key, Object v) {
        android.content.SharedPreferences.Editor e =
                activity.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit();
        // Only Boolean and String are handled; any other non-null type fails the String cast with
        // a ClassCastException.
        if (v instanceof Boolean) e.putBoolean(key, (Boolean) v); else e.putString(key, (String) v);
        // commit writes synchronously, so the value is in place when the next call shows the
        // dialog.
        e.commit();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as the dialog's ad and offer
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Tags of the ad and offer requests in the order the dialog made them. */
    private static List<String> channelsTried() {
        // One entry is added per matching log line, so two offer sources give "our" twice, as in
        // orderWithoutSeparatorFallsBackToDefault.
        List<String> tried = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A log message starting with "getAd " counts as an ad manager request, and one
            // starting with "getOffers" counts as an offer request.
            if (item.msg.startsWith("getAd ")) tried.add("admob/fb");
            if (item.msg.startsWith("getOffers")) tried.add("our");
        }
        return tried;
    }

    @Test
    public void boostDialogKeepsResultWithoutCloseWhenNoAdFills() {
        config("boost_ad_ctr", "our_admob");
        config("charging_allow_kk_ad", true);
        // The message argument is what clean_circle_message must show. The 200f is passed as it
        // stands.
        BoostAdDialog.showBoostDialog(activity, "120 MB freed", 200f);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("120 MB freed", ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());
        // With no ad filled, both the close and more_boost controls stay GONE while the result
        // message remains shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.more_boost).getVisibility());
        // configured order: our offers first, then the ad manager
        List<String> expected = new ArrayList<>();
        expected.add("our");
        expected.add("admob/fb");
        assertEquals(expected, channelsTried());

        // closing the system dialogs dismisses it; onDismiss resets the shared flags
        Launcher.sShowFocusCP = true;
        // The dialog listens for ACTION_CLOSE_SYSTEM_DIALOGS; the broadcast is only delivered once
        // the looper is idled.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(Launcher.sShowFocusCP);
        // A dismissed dialog leaves sLastShowTime at -1.
        assertEquals(-1, BoostAdDialog.sLastShowTime);
    }

    @Test
    public void orderWithoutSeparatorFallsBackToDefault() {
        // "our" has no underscore, so it is not taken as an order. The default order asks the ad
        // manager first, then two offer sources.
        config("boost_ad_ctr", "our");
        config("charging_allow_kk_ad", true);
        BoostAdDialog.showBoostDialog(activity, "", 0f);
        idle();
        // default admob_mopub_mobvista_yeah_our_bat: the ad manager, then "our" and "bat" offers
        List<String> expected = new ArrayList<>();
        expected.add("admob/fb");
        expected.add("our");
        expected.add("our");
        assertEquals(expected, channelsTried());
    }

    @Test
    public void offersAreNotAskedForWhenNotAllowed() {
        // charging_allow_kk_ad is left unset, so with only offer sources configured nothing is
        // requested and the log holds no tags.
        config("boost_ad_ctr", "our_bat");
        BoostAdDialog.showBoostDialog(activity, "", 0f);
        idle();
        assertTrue(channelsTried().isEmpty());
    }

    @Test
    public void proPopupIsDismissedWhenNoAdFills() {
        BoostAdDialog.showPopupDialog(activity, "setting");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup is built but dismissed once no ad fills. Its root stays INVISIBLE, prime_key
        // stays GONE, and popup_ad_show_time is never written, so it reads back as the default 0.
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.root_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.prime_key).getVisibility());
        assertEquals(0L, activity.getSharedPreferences("charging_version_name", 0).getLong("popup_ad_show_time", 0));
    }

    @Test
    public void cleanupShowsItsMessageThenDismissesChargingPopup() throws Exception {
        // The cleanup dialog is not shown at once. The loop below waits up to 100 × 50 ms = 5 s,
        // idling the main looper each round so tasks posted from other threads can run.
        BoostAdDialog.startCleanup(activity);
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        idle();
        // Robolectric's memory figures do not change, so nothing was released
        assertEquals(activity.getString(R.string.cleaner_widget_toast_have_nothing_to_release),
                ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());
        // After its message has been set, the dialog has dismissed itself by the time queued tasks
        // have run.
        assertFalse(dialog.isShowing());
    }

    /** The ad manager with one loaded AdMob native ad that has no video and no images. */
    @Implements(AdManager.class)
    public static class ShadowAdManager {
        /**
         * Replaces AdManager.getAd only in tests whose Config lists this shadow and instruments
         * com.mix.ad.
         */
        @Implementation
        protected BaseAd getAd(String placement, String adPlace) {
            AdMobAd ad = new AdMobAd();
            ad.channel = "admob";
            ad.adType = "native";
            // The ad object is put into AdMobAd's "ad" field by reflection. Its video controller
            // reports no video and its image list is empty, so the dialog has no picture to show.
            ReflectionHelpers.setField(ad, "ad", new UnifiedNativeAd() {
                public VideoController getVideoController() {
                    return new VideoController() {
                        // The callback setter is left empty, so no video lifecycle events ever
                        // reach the dialog.
                        public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
                        }

                        public boolean hasVideoContent() {
                            return false;
                        }
                    };
                }

                public List<NativeAd.Image> getImages() {
                    return Collections.emptyList();
                }

                public String getHeadline() {
                    return "Headline";
                }

                public String getBody() {
                    return "Body";
                }

                public String getCallToAction() {
                    return "Install";
                }

                public NativeAd.Image getIcon() {
                    return null;
                }

                public String getPrice() {
                    return null;
                }

                public String getStore() {
                    return null;
                }

                public Double getStarRating() {
                    return null;
                }

                public String getAdvertiser() {
                    return null;
                }
            });
            return ad;
        }
    }

    @Test
    @Config(shadows = ShadowAdManager.class, instrumentedPackages = "com.mix.ad")
    public void nativeAdWithoutVideoOrImageShowsWithoutItsImage() {
        // An AdMob app id and an order starting with admob are set so that the ad manager is asked
        // first.
        config("admob_appid", "ca-app-pub-1");
        config("boost_ad_ctr", "admob_our");
        BoostAdDialog.showBoostDialog(activity, "", 0f);
        // Unlike a plain idle, this moves the clock 200 ms forward, so tasks posted with a delay
        // inside that window run too.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Headline", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        // The headline comes from the shadow's ad, and ad_image is hidden because the ad has
        // neither video nor images.
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_image).getVisibility());
    }
}
