/*
 * Builds one DeviceProfile from the stored settings at construction and hands out that same
 * instance. pxFromDp only forwards to Utilities.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Utilities.pxFromDp(dp, metrics);
    }
}
