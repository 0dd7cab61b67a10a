/*
 * Static helpers for the DIY theme feature, keeping no state of their own. They store the
 * decoration and icon-pack config versions in private preferences, and write config text under
 * FileUtil.ROOT_PATH. They also save bitmaps, fetch a drawable from another package, copy and
 * delete folder trees recursively, and read or set the system wallpaper.
 */
package com.model.s.launcher.diytheme.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.model.s.launcher.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DIYUtils {
    /**
     * One preferences file holds both version keys.
     */
    private static final String PREFS = "diy_theme_config";

    public static int getDecorateVersion(Context context) {
        // Returns 0 when no version has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("decorate_version", 0);
    }

    /** The "version" of a config; 0 when it has none or is no JSON object. */
    public static int getDecorateVersion(String json) {
        // For example, '{"version":3}' gives 3, '{}' gives 0 through optInt, and "[1]" throws
        // JSONException, which also gives 0.
        return readVersion(json);
    }

    public static void saveDecorateVersion(Context context, int version) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("decorate_version", version).apply();
    }

    public static void saveOnLineDecorateConfig(String config) {
        // Overwrites the file each time; write errors are only printed.
        writeText(FileUtil.ROOT_PATH + "/diy_decorate_cfg.txt", config);
    }

    public static int getIconPackVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("icon_pack_version", 0);
    }

    public static int getIconPackVersion(String json) {
        return readVersion(json);
    }

    public static void saveIconPackVersion(Context context, int version) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("icon_pack_version", version).apply();
    }

    public static void saveOnLineIconPackConfig(String config) {
        writeText(FileUtil.ROOT_PATH + "/diy_icon_pack_cfg.txt", config);
    }

    private static int readVersion(String json) {
        try {
            return new JSONObject(json).optInt("version");
        } catch (JSONException e) {
            return 0;
        }
    }

    private static void writeText(String path, String text) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Encoded as UTF-8 explicitly, not in the platform default.
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the bitmap as dir/fileName (JPEG for .jpg, else PNG), making dir first. */
    public static void saveImage(Bitmap bitmap, String dir, String fileName) {
        // A null bitmap writes nothing.
        if (bitmap == null) {
            return;
        }
        // Missing folders are created first so opening the file does not fail.
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // The suffix check is case-sensitive. For example, "a.jpg" is saved as JPEG at quality
            // 90, while "a.png" or "a.JPG" is saved as PNG at 100.
            boolean jpg = fileName.endsWith(".jpg");
            bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, jpg ? 90 : 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A drawable by name from another installed package, or null. */
    public static Drawable getOtherThemeIcon(Resources resources, String pkg, String name, Context context) {
        try {
            // Uses the other package's own Resources; id 0 means no drawable with that name, and
            // an uninstalled package also yields null.
            Resources res = context.getPackageManager().getResourcesForApplication(pkg);
            int id = res.getIdentifier(name, "drawable", pkg);
            return id == 0 ? null : res.getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Copies the files and folders of src into dst; dst itself is skipped when it lies inside src. */
    public static void copyFolder(String src, String dst) {
        File from = new File(src), to = new File(dst);
        File[] files = from.listFiles();
        // dst is created even when src lists no files (missing or not a folder), and the method
        // then returns.
        to.mkdirs();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(to, f.getName());
            // Skipping dst stops the recursion from copying a copy into itself. For example,
            // copyFolder("/a", "/a/b") copies /a's other entries into /a/b.
            if (f.equals(to)) {
                continue;
            }
            if (f.isDirectory()) {
                copyFolder(f.getPath(), target.getPath());
            } else {
                try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(target)) {
                    // Streams the file in 8 KB chunks; a failure skips that file and copying goes
                    // on.
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The system wallpaper as a bitmap, or null when none can be read. */
    public static Bitmap getCurrentWallpaper(Context context) {
        Drawable d = WallpaperManager.getInstance(context).getDrawable();
        if (d == null) {
            return null;
        }
        if (d instanceof BitmapDrawable) {
            // The wallpaper's own bitmap is returned, not a copy.
            return ((BitmapDrawable) d).getBitmap();
        }
        // Any other drawable is rendered into a new bitmap. The size is kept at 1 or more because
        // drawables without an intrinsic size report -1.
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    public static void delete(File file) {
        // Children are deleted first so each folder is empty when its own delete runs; results are
        // not checked.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        try {
            wm.setBitmap(bitmap);
            // Desired dimensions are truncated to ints after the bitmap is set; an IOException is
            // only printed.
            wm.suggestDesiredDimensions((int) size.x, (int) size.y);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
