// Stand-in for the bundled charging library's advertising-id reader: the id comes from Google
// Play services, which this build does not have, so there is none (null).
package com.charging.util;

import android.content.Context;

public final class GaidUtil {
    public static String getGaid(Context context) {
        return null;
    }
}
