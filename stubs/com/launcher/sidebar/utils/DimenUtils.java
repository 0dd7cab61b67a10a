// Stand-in for the sidebar library's dimension helper.
package com.launcher.sidebar.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
