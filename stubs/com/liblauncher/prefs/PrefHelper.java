// Stand-in for the bundled preference helper: writes a value into the SharedPreferences file
// named by its first argument.
package com.liblauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefHelper {
    private final Context context;

    private PrefHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PrefHelper getInstance(Context context) {
        return new PrefHelper(context);
    }

    private SharedPreferences.Editor edit(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    public void putLong(String file, String key, long value) {
        edit(file).putLong(key, value).apply();
    }

    public void putString(String file, String key, String value) {
        edit(file).putString(key, value).apply();
    }
}
