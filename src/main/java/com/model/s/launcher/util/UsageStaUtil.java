package com.model.s.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Usage records of the drawer. */
public class UsageStaUtil {
    /** Saves a picture of the open drawer once, as drawer_screenshot.png in the app's files. */
    public static void checkDrawerScreenShot(Context context, View view) throws IOException {
        File file = new File(context.getFilesDir(), "drawer_screenshot.png");
        if (file.exists() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
    }
}
