// Stand-in for the bundled bridge library: the app's "about" dialog (name and version in the
// given colour) and the usage-statistics switch, kept in the default preferences (on by default).
package com.example.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

public class LauncherBridge {
    public static final String PREF_STAT_ENABLED = "pref_stat_enabled";

    public static void showAppDialog(Activity activity, String pkg, int color) {
        PackageManager pm = activity.getPackageManager();
        CharSequence label = pkg;
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            label = info.applicationInfo.loadLabel(pm);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the package name stands as the title
        }
        TextView title = new TextView(activity);
        title.setText(label);
        title.setTextColor(color);
        title.setTextSize(20);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);
        new AlertDialog.Builder(activity).setCustomTitle(title).setMessage(pkg + "\n" + version)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static boolean isStatEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_STAT_ENABLED, true);
    }
}
