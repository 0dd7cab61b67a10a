// Stand-in for the bundled charging library's offer service: the offer network is not reachable
// here, so no offer ever fills; click URLs are built locally, reports are logged.
package com.charging.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.charging.util.ChargingUtils;

import org.json.JSONException;

import java.util.ArrayList;

public final class MobiOfferService {
    private static final String TAG = "MobiOfferService";

    public static ArrayList<ChargingOffer> getOffers(Context context) throws JSONException {
        Log.i(TAG, "getOffers: no fill");
        return new ArrayList<>();
    }

    public static void reportAdShow(Context context, String offerId, String place, String pkg, String channel) {
        Log.i(TAG, "ad show " + place + " " + channel);
    }

    public static String getOfferClickUrl(Context context, String url, String placementId) {
        return withPid(url, placementId);
    }

    public static String getDirectClickUrl(Context context, String url, String placementId) {
        return withPid(url, placementId);
    }

    public static String getMarketClickUrl(Context context, String url, String placementId) {
        return withPid(url, placementId);
    }

    private static String withPid(String url, String placementId) {
        return Uri.parse(url).buildUpon().appendQueryParameter("pid", placementId).build().toString();
    }

    public static void notifyOfferClick(Context context) {
        Log.i(TAG, "offer click");
    }

    public static void openMarketUrl(Context context, String url) {
        ChargingUtils.openUrl(context, url);
    }

    public static void reportOfferClick(Context context, String campId, String place, String pkg, String source, String type) {
        Log.i(TAG, "offer click " + campId + " " + place + " " + pkg + " " + source + " " + type);
    }
}
