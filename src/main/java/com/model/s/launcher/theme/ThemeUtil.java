package com.model.s.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Colours of the current theme. */
public class ThemeUtil {
    public static int getColorPrimary(Context context) {
        return getThemeColor(context, android.R.attr.colorPrimary);
    }

    /** Colour for icons where the primary colour would not show (a white primary). */
    public static int getIconColorPrimary(Context context) {
        return getThemeColor(context, android.R.attr.colorAccent);
    }

    private static int getThemeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        return color;
    }
}
