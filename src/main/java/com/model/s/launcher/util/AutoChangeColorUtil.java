/*
 * Derives a Palette from the current system wallpaper and classifies it by the lightness of its
 * dominant swatch. getWallpaperPalette gets a bitmap in one of three ways: it decodes the
 * wallpaper file when no drawable is returned, reuses a BitmapDrawable's bitmap, or draws any
 * other drawable into a small bitmap. It returns null on failure. isSuperLight and isSuperDark
 * need a non-null palette, so callers check the result first.
 */
package com.model.s.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import androidx.palette.graphics.Palette;

import java.io.IOException;

/** Colours of the current wallpaper, for the automatic colour mode. */
public class AutoChangeColorUtil {

    /** The wallpaper's palette, or null when there is no wallpaper to read. */
    public static Palette getWallpaperPalette(Context context) {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            Drawable d = manager.getDrawable();
            Bitmap bitmap;
            if (d == null) {
                // No drawable given: read the wallpaper's file.
                try (ParcelFileDescriptor file = manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
                    // getWallpaperFile may return null and decoding may yield null; either way the
                    // palette is null. try-with-resources closes the descriptor after decoding.
                    bitmap = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                }
                if (bitmap == null) return null;
            } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else {
                // A drawable with no intrinsic size reports -1, which max(1, ..) turns into 1.
                // Each side is capped at 200 px, so intrinsic 1080 x 1920 gives 200 x 200.
                bitmap = Bitmap.createBitmap(Math.max(1, Math.min(d.getIntrinsicWidth(), 200)),
                        Math.max(1, Math.min(d.getIntrinsicHeight(), 200)), Bitmap.Config.ARGB_8888);
                // A drawable draws into its bounds, so without this it would draw into an empty
                // rectangle.
                d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                d.draw(new Canvas(bitmap));
            }
            return Palette.from(bitmap).generate();
        } catch (RuntimeException | LinkageError | IOException e) {
            // No wallpaper readable (no permission, or a host without the wallpaper service).
            return null;
        }
    }

    private static float lightness(Palette palette) {
        Palette.Swatch s = palette.getDominantSwatch();
        // getHsl()[2] is lightness from 0 to 1. With no dominant swatch, 0.5 is used, which is
        // neither above 0.8 nor below 0.2.
        return s == null ? 0.5f : s.getHsl()[2];
    }

    public static boolean isSuperLight(Palette palette) {
        return lightness(palette) > 0.8f;
    }

    public static boolean isSuperDark(Palette palette) {
        return lightness(palette) < 0.2f;
    }
}
