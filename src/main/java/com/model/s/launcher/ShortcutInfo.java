/*
 * Holds a launchable app entry: an explicit MAIN/LAUNCHER intent, a title and a cached icon
 * bitmap. The component constructor fills all three from the package manager. getIcon loads the
 * icon on first use and keeps it in mIcon. toBitmap turns a drawable into a bitmap on both paths.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** An app placed inside a folder (or on the desktop): its launch intent, title and icon. */
public class ShortcutInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    Bitmap mIcon;

    public ShortcutInfo() {
    }

    /** The launcher item for an installed activity, titled with its label. */
    public ShortcutInfo(Context context, ComponentName cn) {
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo ai = pm.getActivityInfo(cn, 0);
            title = ai.loadLabel(pm).toString();
            mIcon = toBitmap(ai.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // For a component that is not installed, the class name becomes the title and mIcon
            // stays null, so getIcon tries to load the icon again later.
            title = cn.getClassName();
        }
    }

    public Bitmap getIcon(IconCache iconCache) {
        // Loading happens only when mIcon is null and the intent names a component; otherwise the
        // cached value, possibly null, is returned.
        if (mIcon == null && intent != null && intent.getComponent() != null) {
            PackageManager pm = LauncherApplication.getContext().getPackageManager();
            try {
                mIcon = toBitmap(pm.getActivityIcon(intent.getComponent()));
            } catch (PackageManager.NameNotFoundException e) {
                mIcon = toBitmap(pm.getDefaultActivityIcon());
            }
        }
        return mIcon;
    }

    static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1.
        // Clamping turns a -1 by -1 drawable into a 1x1 bitmap.
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }
}
