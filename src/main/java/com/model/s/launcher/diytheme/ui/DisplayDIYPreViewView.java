/*
 * Renders the whole DIY theme as one bitmap for the save screen, from the Activity intent's
 * "diy_wallpaper", "diy_theme_icon" and "diy_decorate" extras together with
 * DIYThemeView.useSelectedTheme. The constructor reads the icons and decoration layers from disk,
 * picks a background, and calls compose. compose paints a half-screen canvas and hands icon
 * drawing to ShowDecoratePreview.drawIcons, so this preview matches the wizard's. A remote
 * wallpaper arrives later through the Picasso target, which composes again.
 */
package com.model.s.launcher.diytheme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.util.DIYUtils;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The whole DIY theme on one picture, drawn from the save screen's extras: the wallpaper with the
 * icon pack's preview icons in the chosen decoration. Its drawable is always a BitmapDrawable.
 */
public class DisplayDIYPreViewView extends ImageView {
    /**
     * Starts empty so compose can run without an icon pack.
     */
    private List<Bitmap> mIcons = new ArrayList<Bitmap>();
    private Bitmap[] mLayers;
    // held here: Picasso keeps targets only weakly
    private final Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Redraws with the downloaded wallpaper, replacing the first plain picture.
            compose(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public DisplayDIYPreViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // The context must be an Activity, or this cast throws.
        Intent intent = ((Activity) context).getIntent();
        WallpaperDataBeans wallpaper = (WallpaperDataBeans) intent.getSerializableExtra("diy_wallpaper");
        ThemeIconBeans icon = (ThemeIconBeans) intent.getSerializableExtra("diy_theme_icon");
        DecorateBean decorate = (DecorateBean) intent.getSerializableExtra("diy_decorate");
        if (icon != null) {
            File dir = new File(FileUtil.THEME_FILE_PATH + icon.theme_name_cn + "_preview");
            mIcons = DIYThemeIconPreview.loadIcons(dir);
            // A value of 2 means the pack's own decoration, read from the same preview folder as
            // its icons.
            if (DIYThemeView.useSelectedTheme == 2) {
                mLayers = ShowDecoratePreview.readLayers(dir);
            }
        }
        // Otherwise the chosen decoration is read from its unzipped folder, whose name is the
        // decoration name prefixed with a dot.
        if (decorate != null && DIYThemeView.useSelectedTheme != 2) {
            mLayers = ShowDecoratePreview.readLayers(new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorate.name));
        }
        Bitmap background = null;
        if (wallpaper == null) {
            background = DIYUtils.getCurrentWallpaper(context);
        } else if (wallpaper.WallpaperLocalUri != null) {
            // A local URI is decoded at once; a read error leaves the background null, so a plain
            // picture is drawn.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(wallpaper.WallpaperLocalUri))) {
                background = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Asynchronous, so the compose call below first draws with no background.
            Picasso.with(context).load(wallpaper.WallpaperUri).into(mTarget);
        }
        compose(background);
    }

    /** Draws the preview at half the screen size over the given background (none: plain). */
    void compose(Bitmap background) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The bitmap is half the screen size, at least 1 pixel per side, because createBitmap
        // rejects 0. For example, a 1080x2340 screen gives 540x1170.
        int w = Math.max(1, dm.widthPixels / 2), h = Math.max(1, dm.heightPixels / 2);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // An opaque fill, so a missing background never leaves the picture transparent.
        canvas.drawColor(0xFF607D8B);
        if (background != null) {
            // Stretched over the whole bitmap; the aspect ratio is not kept.
            canvas.drawBitmap(background, null, new Rect(0, 0, w, h), null);
        }
        // The icon rows start a quarter of the way down, 292.5 pixels for h = 1170.
        canvas.translate(0, h / 4f);
        ShowDecoratePreview.drawIcons(canvas, w, mIcons, mLayers);
        setImageBitmap(out);
    }
}
