/*
 * Device helpers for the stats uploads: a cached Android ID, the WebView user agent, and a
 * lowercase country code that prefers the SIM over the default locale.
 */
package com.model.s.boostad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

public final class AdUtil{

  private static String androidId;

  public static String getAndroidId(Context context) {
    // The value is cached once a non-null one is read; a null result is looked up again on the
    // next call.
    if (androidId == null) {
      androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    return androidId;
  }

  public static String getUserAgent(Context context) {
    String ua = "";
    try {
      // Any Exception or Error while creating the WebView leaves the empty string as the result.
      WebView webView = new WebView(context);
      ua = webView.getSettings().getUserAgentString();
      webView.destroy();
    } catch (Exception | Error ignored) {

    }
    return ua;
  }

  public static String getCountryCode(Context context) {
    Locale locale = Locale.getDefault();
    String sim = null;
    try {
      TelephonyManager manager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      sim = manager.getSimCountryIso();
    } catch (Throwable t) {
      t.printStackTrace();
    }
    // A missing TelephonyManager and an empty SIM ISO both fall back to the locale's country,
    // lowercased.
    if (TextUtils.isEmpty(sim)) {
      sim = locale.getCountry().toLowerCase();
    }

    return sim == null ? "error" : sim;
  }
}
