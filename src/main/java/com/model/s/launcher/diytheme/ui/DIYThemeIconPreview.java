package com.model.s.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.model.s.launcher.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Shows the icons of an icon pack's preview, unzipped to THEME_FILE_PATH/<name>_preview. */
public class DIYThemeIconPreview extends View {
    // default icon drawables of the other launcher flavours, and the file names they take in a theme
    public static String[] ooDefaultIconName = {"ic_phone", "ic_contacts", "ic_message", "ic_browser",
            "ic_camera", "ic_gallery", "ic_settings", "ic_clock"};
    public static String[] s8DefaultIconName = ooDefaultIconName;
    public static String[] iiDefaultIconName = ooDefaultIconName;
    public static String[] kkOrnnDefaultIconName = ooDefaultIconName;
    public static String[] themeIconName = {"phone", "contacts", "message", "browser", "camera", "gallery",
            "settings", "clock"};

    List<Bitmap> mIcons = new ArrayList<Bitmap>();

    public DIYThemeIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBitmap(String themeName) {
        mIcons = loadIcons(new File(FileUtil.THEME_FILE_PATH + themeName + "_preview"));
        invalidate();
    }

    /** The icons named in themeIconName that the folder holds, in that order. */
    static List<Bitmap> loadIcons(File dir) {
        List<Bitmap> icons = new ArrayList<Bitmap>();
        for (String name : themeIconName) {
            Bitmap b = BitmapFactory.decodeFile(new File(dir, name + ".png").getPath());
            if (b != null) {
                icons.add(b);
            }
        }
        return icons;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ShowDecoratePreview.drawIcons(canvas, getWidth(), mIcons, null);
    }
}
