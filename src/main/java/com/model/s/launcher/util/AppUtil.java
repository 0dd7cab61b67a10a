/*
 * Helpers built on the default SharedPreferences. They read the prime flag through the application
 * context, track the last seen app version, and offer the prime features screen once per entry
 * point; they also parse a component list string. isOldUser and setCurrentVersion form a pair:
 * isOldUser stays true until setCurrentVersion records the installed version code.
 */
package com.model.s.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.model.s.launcher.ABCPrimeFeaturesPrefActivity;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class AppUtil {
    /** Set only by BillingHelper.onPrimePurchased. */
    public static final String PRIME_USER_KEY = "pref_prime_user";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isPrimeUser() {
        Context context = LauncherApplication.getContext();
        // Returns false while LauncherApplication has no context yet, and for any user whose flag
        // was never written.
        return context != null && prefs(context).getBoolean(PRIME_USER_KEY, false);
    }

    /** Parses "pkg/cls;pkg/cls;" into component names. */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<>();
        // Null or empty input gives an empty list, not null.
        if (TextUtils.isEmpty(components)) return list;
        // split drops trailing empty strings, so a final ";" adds no entry, and entries
        // unflattenFromString cannot parse (no "/") are skipped. For example, "a.b/.Main;bad;"
        // yields one name, a.b/a.b.Main.
        for (String s : components.split(";")) {
            ComponentName cn = ComponentName.unflattenFromString(s);
            if (cn != null) list.add(cn);
        }
        return list;
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 on a failed lookup makes isOldUser false for any stored value.
            return 0;
        }
    }

    /** True while the stored version is older than the installed one (an update not yet seen). */
    public static boolean isOldUser(Context context) {
        // A fresh install has nothing stored, so 0 is compared. With version code 12 this returns
        // true until setCurrentVersion writes 12.
        return prefs(context).getInt("pref_app_version", 0) < versionCode(context);
    }

    public static void setCurrentVersion(Context context) {
        prefs(context).edit().putInt("pref_app_version", versionCode(context)).apply();
    }

    /** Offers prime once per entry point to a user who has not bought it. */
    public static void showPremiumDialog(final Activity activity, String from) {
        String key = "pref_premium_dialog_shown_" + from;
        // The shown flag is written before the dialog opens, so a dismissed or cancelled offer is
        // not repeated for the same from; prime users never see it.
        if (isPrimeUser() || prefs(activity).getBoolean(key, false)) return;
        prefs(activity).edit().putBoolean(key, true).apply();
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_prime_features_title).setMessage(R.string.premium_dialog_msg)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, ABCPrimeFeaturesPrefActivity.class));
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
