// Stand-in for the theme-store library's wallpaper helper: the blurred screen picture behind the app drawer.
package com.launcher.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public final class WallpaperUtils {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /** The part of the wallpaper behind the given desktop page, small and box-blurred; null without a wallpaper. */
    public static Bitmap getScreenBitmapBlur(Context context, int currentPage, int pageCount) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.max(1, dm.widthPixels / SCALE), h = Math.max(1, dm.heightPixels / SCALE);
        int dw = Math.max(1, wallpaper.getIntrinsicWidth()), dh = Math.max(1, wallpaper.getIntrinsicHeight());
        // scale the wallpaper to the screen height; pages scroll it from left (page 0) to right (last page)
        float scale = Math.max(h / (float) dh, w / (float) dw);
        int sw = Math.round(dw * scale), sh = Math.round(dh * scale);
        float offset = pageCount > 1 ? currentPage / (float) (pageCount - 1) : 0.5f;
        int left = -Math.round((sw - w) * offset);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect old = new Rect(wallpaper.getBounds());
        wallpaper.setBounds(left, (h - sh) / 2, left + sw, (h - sh) / 2 + sh);
        wallpaper.draw(new Canvas(out));
        wallpaper.setBounds(old);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            px = blur(px, w, h, true);
            px = blur(px, w, h, false);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along rows (or columns). */
    private static int[] blur(int[] src, int w, int h, boolean rows) {
        int[] dst = new int[src.length];
        int lines = rows ? h : w, len = rows ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                    int c = src[rows ? l * w + k : k * w + l];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                dst[rows ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return dst;
    }
}
