// Stand-in for an obfuscated bundled library class whose c(Context) runs right before the process
// is ended: it flushes the app's default preferences to disk (an empty commit() waits for
// pending apply() writes and writes the current values).
package com.b.a;

import android.content.Context;
import android.preference.PreferenceManager;

public final class c {
    public static void c(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().commit();
    }
}
