/*
 * Clicks a preference the way a tap on its row does, so tests go through the screen's own list
 * click handling instead of calling the preference directly.
 */
package com.model.s.launcher.setting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Test aid: clicks a preference through its screen's list, as a tap does. */
public final class Prefs {
    public static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        Preference pref = activity.findPreference(key);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is compared by identity with the preference found for the key. A key with
            // no row falls through to the AssertionError.
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, adapter.getItemId(i));
                // Idling runs what the click posted, such as a dialog or a started activity,
                // before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }
}
