/*
 * Static helpers for the launcher: build-flavour flags, dp-to-pixel conversion, a network check,
 * mapping a point between two views and recolouring number picker text. Each method works only on
 * its arguments and keeps no state.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public final class Utilities {
    // Flavour flags: this build is the S8/S10 flavour.
    public static final boolean IS_S8_LAUNCHER = true;
    public static final boolean IS_NN_LAUNCHER = false;
    public static final boolean IS_IOS_LAUNCHER = false;
    public static final boolean IS_CREATIVE_LAUNCHER = false;
    /**
     * Evaluated once when the class loads; true on API 25 and above.
     */
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        // applyDimension multiplies dp by the display density, and Math.round takes the nearest
        // pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end in false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Turns coord, given in root's coordinates, into descendant's coordinates (translation only). */
    public static float mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        int[] d = new int[2];
        int[] r = new int[2];
        descendant.getLocationInWindow(d);
        root.getLocationInWindow(r);
        // Moves the point by the descendant's offset from the root, both measured in the window.
        // With the root at (0,100) and the descendant at (20,300), the point (50,250) becomes
        // (30,50). The array is changed in place, and the returned scale is always 1.
        coord[0] -= d[0] - r[0];
        coord[1] -= d[1] - r[1];
        return 1f;
    }

    /** Light text for number pickers shown on a dark (night mode) dialog. */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        // NumberPicker.setTextColor exists only from API 29; older versions get just the EditText
        // children below recoloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(Color.WHITE);
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.WHITE);
            }
        }
        picker.invalidate();
    }
}
