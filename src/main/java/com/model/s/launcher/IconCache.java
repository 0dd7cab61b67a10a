package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/** Titles and icon bitmaps of launcher activities, kept per component and user. */
public class IconCache {
    static final class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final int mIconSize;
    private final HashMap<String, CacheEntry> mCache = new HashMap<>();

    public IconCache(Context context) {
        mContext = context.getApplicationContext();
        mIconSize = Utilities.pxFromDp(48f, mContext.getResources().getDisplayMetrics());
    }

    private static String key(ComponentName cn, UserHandleCompat user) {
        return cn.flattenToString() + "#" + (user == null ? "" : user.getUser().hashCode());
    }

    /** Fills the title and icon of the app; reload drops what is cached for it first. */
    public synchronized void getTitleAndIcon(AppInfo info, LauncherActivityInfoCompat activity, boolean reload) {
        String k = key(activity.getComponentName(), info.user);
        if (reload) {
            mCache.remove(k);
        }
        CacheEntry entry = mCache.get(k);
        if (entry == null) {
            entry = new CacheEntry();
            entry.title = activity.getLabel();
            entry.icon = createIconBitmap(activity.getIcon());
            mCache.put(k, entry);
        }
        info.title = entry.title;
        info.iconBitmap = entry.icon;
    }

    public synchronized void remove(ComponentName componentName, UserHandleCompat user) {
        mCache.remove(key(componentName, user));
    }

    Bitmap createIconBitmap(Drawable icon) {
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) icon).getBitmap(), mIconSize, mIconSize, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        if (icon != null) {
            icon.setBounds(0, 0, mIconSize, mIconSize);
            icon.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
