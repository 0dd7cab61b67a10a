/*
 * Launcher statistics: records when the Play Store was opened, reports each launcher component the
 * first time it is clicked, and schedules event uploads. For a first click, recordAppClick writes
 * the icon as a PNG under the app_clicked folder and queues LogoUploadTask to send that file as
 * multipart form data. It then posts the name, package and class, and appends the component to a
 * semicolon-separated list in preferences so later clicks on it are skipped. The uploader deletes
 * the PNG once the server answers 200. reportEvent hands other events to StatUploadTask on
 * TaskExecutor.
 */
package com.model.s.boostad;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.bridge.LauncherBridge;
import com.lib.ch.ChargingVersionService;
import com.lib.http.HttpHelper;
import com.liblauncher.prefs.PrefHelper;
import com.model.s.common.TaskExecutor;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public final class StatsUtil {

  /** Stats server address; the upload, app-data and event URLs add their port and path to it. */
  public static String statServer = "https://203.0.113.10";

  /**
   * Stored in milliseconds under the same preference file and key that StatUploadTask reads for
   * last_open_gp.
   */
  public static void recordGpOpenDate(Context context) {
    PrefHelper.getInstance(context).putLong("charging_version_name",
        "gp_open_date", System.currentTimeMillis());
  }

  /**
   * Three checks come first: a null info, stats disabled in LauncherBridge, or app clicks disabled
   * in ChargingVersionService each return without doing anything.
   */
  public static void recordAppClick(Context context, ComponentName cn, Object info,
      IconCache iconCache) {
    if (info == null) {
      return;
    }

    if (!LauncherBridge.isStatEnabled(context)) {
      return;
    }

    if (!ChargingVersionService.isSendAppClick(context)) {
      return;
    }

    String cnStr = cn.flattenToString();
    SharedPreferences prefs = context.getSharedPreferences("pref_app_clicked", Context.MODE_PRIVATE);
    String clickedCn = prefs.getString("stat_click_pkgs", "");
    boolean isNewCn = true;
    // Matching is a substring search of the stored list: with "a/.B;c/.D;" stored, "c/.D" is found
    // through "c/.D;" and skipped.
    if (!TextUtils.isEmpty(clickedCn)) {
      isNewCn = !clickedCn.contains(cnStr + ";");
    }
    if (!isNewCn) {
      return;
    }

    if (info instanceof ShortcutInfo) {
      ShortcutInfo shortcut = (ShortcutInfo) info;
      Bitmap icon = shortcut.getIcon(iconCache);
      // The report and the list entry follow only a successful icon write, so a component whose
      // icon is missing or recycled is tried again on its next click.
      boolean stored = saveIcon(icon, cn.getPackageName());
      if (!stored) return;

      reportClickedApp(context, icon, (String) shortcut.title, cn);
      saveClickedPackage(context, cn.flattenToString());
    } else if (info instanceof AppInfo) {
      AppInfo appInfo = (AppInfo) info;
      Bitmap icon = appInfo.iconBitmap;
      boolean stored = saveIcon(icon, cn.getPackageName());
      if (!stored) return;
      reportClickedApp(context, icon, (String) appInfo.title, cn);
      saveClickedPackage(context, cn.flattenToString());
    }
  }

  private static void reportClickedApp(Context context, Bitmap logo, String title,
      ComponentName cn) {
    final String cnShort = cn.getPackageName();
    int logoWidth = 0;
    int logoHeight = 0;
    // A null or recycled bitmap gives 0 and 0 in the uploaded file name.
    if (logo != null && !logo.isRecycled()) {
      logoWidth = logo.getWidth();
      logoHeight = logo.getHeight();
    }
    StringBuilder builder = new StringBuilder();
    // Only the package name is used, which matches the path where saveIcon wrote the file.
    String iconPath = FileUtil.getBasePath() + File.separator + "app_clicked" + File.separator + cnShort;
    // The server-side file name is package_width_height.png, for example pkg_96_96.png for a 96 by
    // 96 icon.
    builder.append(cnShort).append("_").append(logoWidth).append("_").append(logoHeight).append(".png");
    String fileName = new String(builder);
    // The upload runs on TaskExecutor and reads the file saveIcon has just written.
    TaskExecutor.execute(new StatsUtil.LogoUploadTask(iconPath, fileName));

    Bundle bundle = new Bundle();
    bundle.putString("locale", AdUtil.getCountryCode(context));
    bundle.putString("name", title);
    bundle.putString("package", cnShort);
    bundle.putString("component", cn.getClassName());
    // A failed post is printed and swallowed, and recordAppClick still adds the component to the
    // clicked list afterwards.
    try {
      HttpHelper.post(statServer + ":8010/logo/get_data.php", 
          bundle, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void saveClickedPackage(Context context, String cnStr) {
    PrefHelper helper = PrefHelper.getInstance(context);
    SharedPreferences prefs = context.getSharedPreferences("pref_app_clicked", Context.MODE_PRIVATE);
    String clickedCn = prefs.getString("stat_click_pkgs", "");
    // The list only grows, and the trailing ";" is what recordAppClick's contains check looks for.
    helper.putString("pref_app_clicked", "stat_click_pkgs", clickedCn + cnStr + ";");
  }

  public static void reportEvent(Context context, String type, String pkgName) {
    // Only app_open depends on the app-click setting; every other type is always scheduled.
    if (TextUtils.equals("app_open", type)) {
      if (!ChargingVersionService.isSendAppClick(context)) {
        return;
      }
    }
    TaskExecutor.execute(new StatUploadTask(type, context, pkgName));
  }

  /**
   * Returns true only when the PNG compress reports success; a missing or recycled bitmap, a file
   * that could not be created or a stream that could not be opened gives false.
   */
  private static boolean saveIcon(Bitmap icon, String cnShort) {
    if (icon == null || icon.isRecycled()) {
      return false;
    }
    String path = FileUtil.getBasePath()
        + File.separator + "app_clicked";
    File dirFile = new File(path);
    if (!dirFile.exists()) {
      // The mkdirs result is not checked; a folder that could not be made shows up as the file not
      // existing below.
      dirFile.mkdirs();
    }

    String fullPath = path + File.separator + cnShort;
    File tmpFile = new File(fullPath);
    try {
      // An existing file is kept, and the stream below overwrites it.
      tmpFile.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (tmpFile.exists()) {
      FileOutputStream fOut = null;
      try {
        fOut = new FileOutputStream(tmpFile);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return false;
      }
      // PNG is lossless, so the quality value of 100 is ignored.
      boolean compressed = icon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
      try {
        fOut.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        fOut.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return compressed;
    }
    return false;
  }

  /**
   * Reads the whole stream as UTF-8 and joins its lines with no separator. Both the stream and the
   * reader are closed whether or not reading succeeds, and a null stream gives "no error msg".
   */
  private static String readStream(final InputStream errorStream) throws IOException {
    if (errorStream == null) {
      return "no error msg";
    }

    String msg;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"));
      StringBuilder sb = new StringBuilder();
      String s;
      while ((s = reader.readLine()) != null) {
        sb.append(s);
      }
      msg = sb.toString();
    } finally {
      IOUtil.close(errorStream);
      IOUtil.close(reader);
    }
    return msg;
  }

  /**
   * Posts one PNG file as a multipart field named "file", then deletes the local copy when the
   * server answers 200.
   */
  static final class LogoUploadTask implements Runnable {

    String fileName;
    String filePath;

    /**
     * A fresh random UUID for each task makes it unlikely that the boundary occurs inside the
     * image bytes.
     */
    private final String boundary = UUID.randomUUID().toString();

    LogoUploadTask(String theFilePath, String theFileName) {
      filePath = theFilePath;
      fileName = theFileName;
    }

    @Override
    public final void run() {
      HttpURLConnection conn = null;
      DataOutputStream dos = null;
      FileInputStream fIn = null;
      try {
        conn =
            (HttpURLConnection) new URL(statServer + ":8010/logo/get_img.php")
                .openConnection();
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type",
            "multipart/form-data; boundary=" + boundary);
        conn.setRequestProperty("Cache-Control", "no-cache,max-age=0");
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();

        // Body layout: "--boundary", the part headers, a blank line, the file bytes, CRLF, then
        // "--boundary--".
        final String halfBoundary = "--" + boundary;
        final String endBoundary = halfBoundary + "--\r\n";
        final String crlf = "\r\n";
        String fileField =
            "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\n";

        dos = new DataOutputStream(conn.getOutputStream());

        StringBuilder startBoundary = new StringBuilder();
        startBoundary.append(halfBoundary).append(crlf)
            .append(fileField)
            .append("Content-Type: image/png\r\n\r\n");
        dos.write(startBoundary.toString().getBytes("UTF-8"));

        fIn = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = fIn.read(buffer)) != -1) {
          dos.write(buffer, 0, len);
        }
        fIn.close();

        dos.write(crlf.getBytes());
        dos.write(endBoundary.getBytes());
        dos.flush();
        dos.close();

        int res = 0;
        try {
          //发送请求，并获得响应码
          res = conn.getResponseCode();
        } catch (IOException e) {
          // If reading the code throws and there is no error stream, the upload is treated as 200
          // and the file is deleted; when an error stream exists, the code is read again.
          if (conn.getErrorStream() != null) {
            res = conn.getResponseCode();
          } else {
            res = HttpURLConnection.HTTP_OK;
          }
        }

        // Any code other than 200 logs the code, message and error body and leaves the file in
        // place.
        if (res != HttpURLConnection.HTTP_OK) {
          String error = readStream(conn.getErrorStream());
          Log.e("DaCountUtil",
              "Connection Failed. Response Code: " + res + ", Response Message: "
                  + conn.getResponseMessage() + ", Error: " + error);
        } else if (res == HttpURLConnection.HTTP_OK) {
          FileUtil.deleteFile(filePath);
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Closing here as well releases the streams when an exception stops the upload midway; the
        // connection is disconnected whenever it was opened.
        IOUtil.close(fIn);
        IOUtil.close(dos);
        if (conn != null) {
          conn.disconnect();
        }
      }
    }
  }
}
