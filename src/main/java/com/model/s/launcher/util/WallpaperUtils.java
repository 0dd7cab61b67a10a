package com.model.s.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

/** Wallpaper size for a scrolling desktop, and a crop of a picture to that size. */
public final class WallpaperUtils {
    private static final float WALLPAPER_SCREENS_SPAN = 2f;

    public static PointF getWallpaperSuggest(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        int maxDim = Math.max(size.x, size.y);
        int minDim = Math.min(size.x, size.y);
        return new PointF(Math.max(minDim * WALLPAPER_SCREENS_SPAN, maxDim), maxDim);
    }

    /** Scales the bitmap to cover the size, then cuts the centre out. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size) {
        int w = (int) size.x, h = (int) size.y;
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        int sw = Math.max(w, Math.round(bitmap.getWidth() * scale));
        int sh = Math.max(h, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        return Bitmap.createBitmap(scaled, (sw - w) / 2, (sh - h) / 2, w, h);
    }
}
