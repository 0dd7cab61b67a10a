// Stand-in for the bundled charging library's remote-config service: its settings are kept in the
// preferences file "charging_version_name" (the remote config is not reachable here, so they stay
// at their defaults, off and empty, unless a run sets them); show times are recorded there too.
package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;

public final class ChargingVersionService {
    private static final String PREFS = "charging_version_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isChargingAllowKKAd(Context context) {
        return prefs(context).getBoolean("charging_allow_kk_ad", false);
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return prefs(context).getBoolean("popup_click_blank_not_close", false);
    }

    public static boolean isPopupShowUpper(Context context) {
        return prefs(context).getBoolean("popup_show_upper", false);
    }

    public static boolean isSendAppClick(Context context) {
        return prefs(context).getBoolean("send_app_click", false);
    }

    /** Channel order of the pro and charging popups, names joined by "_". */
    public static String getPopupAdCtr(Context context) {
        return prefs(context).getString("popup_ad_ctr", "");
    }

    /** Channel order of the boost dialog, names joined by "_". */
    public static String getBoostAdCtr(Context context) {
        return prefs(context).getString("boost_ad_ctr", "");
    }

    public static String getAdMobAppid(Context context) {
        return prefs(context).getString("admob_appid", "");
    }

    public static String getAdMobPopupPid(Context context) {
        return prefs(context).getString("admob_popup_pid", "");
    }

    public static String getAdMobCPPid(Context context) {
        return prefs(context).getString("admob_cp_pid", "");
    }

    public static void savePopupAdShow(Context context) {
        prefs(context).edit().putLong("popup_ad_show_time", System.currentTimeMillis()).apply();
    }

    public static void saveLastShowChargingTime(Context context) {
        prefs(context).edit().putLong("last_show_charging_time", System.currentTimeMillis()).apply();
    }

    public static void saveChargingFBSlideTime(Context context) {
        prefs(context).edit().putLong("charging_fb_slide_time", System.currentTimeMillis()).apply();
    }
}
