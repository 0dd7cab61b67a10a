/*
 * Runnable that builds one stats record and posts it to the stats server's tj endpoint;
 * StatsUtil.reportEvent schedules it on TaskExecutor. Every record carries the send type, device
 * build fields, country code, advertising id and launcher type. When a package name is given, the
 * package and its label are added, and the send type then adds its own fields.
 */
package com.model.s.boostad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.charging.record.ClickRecorder;
import com.charging.util.GaidUtil;
import com.lib.http.HttpHelper;

final class StatUploadTask implements Runnable{
  final String sendType;
  final Context context;
  final long installTime;
  final String pkgName;
  final int isAd;

  StatUploadTask(String sendType, Context context, String pkgName) {
    this.sendType = sendType;
    this.context = context;
    this.pkgName = pkgName;
    // This constructor fixes installTime at -1 and isAd at 0, so an app_ins record always sends
    // those two values.
    this.installTime = -1;
    this.isAd = 0;
  }

  @Override
  public final void run() {
    Bundle bundle = new Bundle();
    bundle.putString("send_type", sendType);
    bundle.putString("sdk", ""+Build.VERSION.SDK_INT);
    bundle.putString("board", Build.BOARD);
    bundle.putString("brand", Build.BRAND);
    bundle.putString("locale", AdUtil.getCountryCode(context));
    String gaid = GaidUtil.getGaid(context);
    // An empty id and the literal string "null" are both sent as "-1".
    if (TextUtils.isEmpty(gaid) || TextUtils.equals("null", gaid)) {
      gaid = "-1";
    }
    bundle.putString("gaid", gaid);
    bundle.putString("launcher_type", "s_launcher");

    if (!TextUtils.isEmpty(pkgName)) {
      bundle.putString("pkgname", pkgName);
      String appName = "";
      // A package that is not installed, or whose label fails to load, leaves appName empty, and
      // then no appname field is sent.
      try {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getPackageInfo(pkgName, 0).applicationInfo;
        appName = appInfo.loadLabel(pm).toString();
      } catch (Exception ignored) {
      }

      if (!TextUtils.isEmpty(appName)) {
        bundle.putString("appname", appName);
      }
    }

    String key;
    String data = "";
    // Any other send type adds no extra field but is still posted.
    switch (sendType) {
      case "app_ins"://app安装时间
        key = "install_date";
        data = installTime + "";
        bundle.putString(key, data);

        data = isAd + "";
        key = "is_ad";
        bundle.putString(key, data);

        key = "last_click_ad";
        // Milliseconds are divided by 1000 to give seconds; for example 5,432 ms becomes "5".
        data = ClickRecorder.getInstance(context)
            .getLastClickTime(pkgName) / 1000 + "";
        bundle.putString(key, data);

        key = "last_open_gp";
        data =
            context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE)
                .getLong("gp_open_date",
                    -1) / 1000 + "";
        bundle.putString(key, data);
        break;
      case "gp_open": {
        key = "open_date";
        // Current time in whole seconds.
        data = System.currentTimeMillis() / 1000 + "";
        bundle.putString(key, data);
        break;
      }
      case "app_open": {
        key = "open_date";
        data = System.currentTimeMillis() / 1000 + "";
        bundle.putString(key, data);
        break;
      }
    }
    HttpHelper
        .post(StatsUtil.statServer + ":8002/tj/tj.php", bundle,
            null);
  }
}
