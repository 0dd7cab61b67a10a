package com.model.s.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

/** Colours of the current wallpaper, for the automatic colour mode. */
public class AutoChangeColorUtil {

    /** The wallpaper's palette, or null when there is no wallpaper to read. */
    public static Palette getWallpaperPalette(Context context) {
        try {
            Drawable d = WallpaperManager.getInstance(context).getDrawable();
            if (d == null) return null;
            Bitmap bitmap;
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(Math.max(1, Math.min(d.getIntrinsicWidth(), 200)),
                        Math.max(1, Math.min(d.getIntrinsicHeight(), 200)), Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                d.draw(new Canvas(bitmap));
            }
            return Palette.from(bitmap).generate();
        } catch (RuntimeException | LinkageError e) {
            // No wallpaper readable (no permission, or a host without the wallpaper service).
            return null;
        }
    }

    private static float lightness(Palette palette) {
        Palette.Swatch s = palette.getDominantSwatch();
        return s == null ? 0.5f : s.getHsl()[2];
    }

    public static boolean isSuperLight(Palette palette) {
        return lightness(palette) > 0.8f;
    }

    public static boolean isSuperDark(Palette palette) {
        return lightness(palette) < 0.2f;
    }
}
