/*
 * Saves a user-built DIY theme into a new folder under the theme directory and then applies it. Up
 * to three resource steps (downLoadAllIconPack, moveWallpaperRes and moveDecorateRes) each run off
 * the main thread and post one empty message to mHandler when they finish, including on the
 * failure callbacks shown. mHandler counts those messages on the thread that built the presenter
 * and, once enough have arrived, records the folder in the "diy_theme" preferences, calls
 * applyNewDIYTheme and hides the activity's progress bar. Every step writes into the single folder
 * name chosen in the constructor.
 */
package com.model.s.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.b.a.c;
import com.model.s.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.s.launcher.diytheme.contract.TaskContract;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.task.IconThemeWorkerTask;
import com.model.s.launcher.diytheme.ui.DIYThemeIconPreview;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.diytheme.util.DIYUtils;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;
import com.model.s.launcher.util.WallpaperUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class SaveAndUseDIYPresenter {
    Context context;
    /**
     * Preferences file "diy_theme"; each applied folder name is stored as both key and value.
     */
    public SharedPreferences sp;
    /**
     * Folder name such as "DIY_3", chosen once per presenter; null when DIY_0 through DIY_99999
     * all exist.
     */
    String mDIYFileName;
    TaskContract.View mTasksView;
    /**
     * Step messages counted since the last apply; only handleMessage reads or writes it, always on
     * the handler's thread.
     */
    int num = 0;
    // Counts finished resource steps and applies the theme once all of them have reported back.
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            num++;
            // When useSelectedTheme is 2, two step messages are enough to apply the theme.
            // Otherwise it waits for three: icon pack, wallpaper and decoration. The count is
            // reset to 0 after each apply.
            if (DIYThemeView.useSelectedTheme == 2) {
                if (num == 2) {
                    // commit writes synchronously, so the entry is on disk before applyNewDIYTheme
                    // ends the process.
                    sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                    applyNewDIYTheme();
                    SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct) mTasksView).getProgressBar());
                    num = 0;
                }
            }
            // Because the branch above resets num to 0, the same pair of messages cannot also
            // trigger this apply.
            if (num == 3) {
                sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                applyNewDIYTheme();
                SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct) mTasksView).getProgressBar());
                num = 0;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Picking the name here means all steps of one save share a folder; the name is not reserved
     * until a step creates it.
     */
    public SaveAndUseDIYPresenter(Context context, TaskContract.View tasksView) {
        this.context = context;
        mTasksView = tasksView;
        sp = context.getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
        mDIYFileName = getDIYThemeName();
    }
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, so a local one
     * could be collected before loading ends. Picasso calls these methods on the main thread,
     * hence the extra thread for disk writes.
     */
    private Target target = new Target() {
        public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Writes the wallpaper.jpg that applyNewDIYTheme later decodes.
                    DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        public final void onBitmapFailed(Drawable errorDrawable) {
            // The step still reports back; applyNewDIYTheme then uses the current wallpaper.
            SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }

        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public final void downLoadAllIconPack(ThemeIconBeans themeIconBeans) {
        // With no bean list, or an empty worker path, icons are copied locally on a plain thread
        // instead of through IconThemeWorkerTask. Both ways report one message to mHandler.
        if (themeIconBeans == null || TextUtils.equals(IconThemeWorkerTask.path, "")) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // An empty name means no theme folder is selected, so icons are taken from
                    // package resources instead of copied.
                    String themeFileName = SettingData.getThemeFileName(context);
                    Resources resources = context.getResources();
                    if (TextUtils.equals("", themeFileName)) {
                        String str = "com.model.s10.launcher";
                        if (TextUtils.equals(str, "com.launcher.ol")) {
                            for (int i = 0; i < DIYThemeIconPreview.ooDefaultIconName.length; i++) {
                                // Icon i of the package's list is saved as themeIconName[i] +
                                // ".png", so themeIconName must be at least as long as that list.
                                DIYUtils.saveImage(((BitmapDrawable) DIYUtils.getOtherThemeIcon(resources, "com.launcher.ol", DIYThemeIconPreview.ooDefaultIconName[i], context)).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else if (TextUtils.equals(str, "com.launcher.gsl")) {
                            for (int i2 = 0; i2 < DIYThemeIconPreview.s8DefaultIconName.length; i2++) {
                                DIYUtils.saveImage(((BitmapDrawable) DIYUtils.getOtherThemeIcon(resources, "com.launcher.gsl", DIYThemeIconPreview.s8DefaultIconName[i2], context)).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i2] + ".png");
                            }
                        } else if (TextUtils.equals(str, "com.launcher.ios.iphone")) {
                            for (int i3 = 0; i3 < DIYThemeIconPreview.iiDefaultIconName.length; i3++) {
                                DIYUtils.saveImage(((BitmapDrawable) DIYUtils.getOtherThemeIcon(resources, "com.launcher.ios.iphone", DIYThemeIconPreview.iiDefaultIconName[i3], context)).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i3] + ".png");
                            }
                        } else if (TextUtils.equals(str, "com.launcher.nl")) {
                            for (int i4 = 0; i4 < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i4++) {
                                DIYUtils.saveImage(((BitmapDrawable) DIYUtils.getOtherThemeIcon(resources, "com.launcher.nl", DIYThemeIconPreview.kkOrnnDefaultIconName[i4], context)).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i4] + ".png");
                            }
                        } else if (TextUtils.equals(str, "com.launcher.kingking")) {
                            for (int i5 = 0; i5 < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i5++) {
                                DIYUtils.saveImage(((BitmapDrawable) DIYUtils.getOtherThemeIcon(resources, "com.launcher.kingking", DIYThemeIconPreview.kkOrnnDefaultIconName[i5], context)).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i5] + ".png");
                            }
                        } else {
                            // No current theme folder to copy: the DIY theme keeps the default icons.
                            new File(FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName).mkdirs();
                        }
                    } else {
                        // With a selected theme, its whole folder is copied, so the DIY theme
                        // starts from the current icons.
                        DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + themeFileName, FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName);
                    }
                    // Sent only after all copying on this thread is done.
                    SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
                }
            }).start();
            return;
        }
        // The thread pool lets this task run alongside the other steps instead of waiting behind
        // other AsyncTasks on the serial executor.
        new IconThemeWorkerTask(themeIconBeans, null, mDIYFileName, new OnLoadDataListener() {
            @Override
            public void loadDataFailed() {
                // A failed pack still reports back, so the theme is applied with the other steps.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void loadDataSuccess(Object object) {
                mHandler.sendEmptyMessage(0);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * A null bean saves the current system wallpaper; otherwise a local URI is preferred over
     * WallpaperUri. Both Picasso paths finish through target.
     */
    public final void moveWallpaperRes(WallpaperDataBeans wallpaperDataBeans) {
        if (wallpaperDataBeans == null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    DIYUtils.saveImage(DIYUtils.getCurrentWallpaper(context), FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
                }
            }).start();
        } else if (wallpaperDataBeans.WallpaperLocalUri != null) {
            Picasso.with(context).load(Uri.parse(wallpaperDataBeans.WallpaperLocalUri)).into(target);
        } else {
            Picasso.with(context).load(wallpaperDataBeans.WallpaperUri).into(target);
        }
    }
    public final void moveDecorateRes(final DecorateBean decorateBean) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                if (decorateBean != null) {
                    // Source folder is ROOT_PATH + "/.DIY_decorate_temple/." + name; for name
                    // "star" that is ".../.DIY_decorate_temple/.star".
                    String path = FileUtil.ROOT_PATH + "/.DIY_decorate_temple/";
                    StringBuilder sb = new StringBuilder();
                    sb.append(".");
                    sb.append(decorateBean.name);
                    String sb2 = sb.toString();
                    String str = path + sb2;
                    String folderPath = FileUtil.THEME_FILE_PATH + mDIYFileName;
                    File file = new File(str);
                    File file2 = new File(folderPath);
                    if (!file2.exists()) {
                        // mkdir creates only the last level, so THEME_FILE_PATH must already
                        // exist.
                        file2.mkdir();
                    }
                    // listFiles returns null when the source is missing or not a directory;
                    // nothing is copied then, but the message is still sent.
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (int i = 0; i < listFiles.length; i++) {
                            // Only direct children are copied, each keeping its name inside the
                            // theme folder.
                            SaveAndUseDIYPresenter.copyFile(listFiles[i].getAbsolutePath(), file2.getPath() + "/" + listFiles[i].getName());
                        }
                    }
                }
                // Also sent for a null bean, so the handler's count still advances.
                SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Copies the file at str to str2 in 1444-byte chunks; a missing source does nothing, and any
     * exception is printed and swallowed, so callers cannot see a failure.
     */
    public static void copyFile(String str, String str2) {
        try {
            if (new File(str).exists()) {
                try (InputStream inputStream = new FileInputStream(str);
                     FileOutputStream fileOutputStream = new FileOutputStream(str2)) {
                    byte[] bArr = new byte[1444];
                    int i = 0;
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read != -1) {
                            // Running byte total, printed after each chunk; with a 3000-byte file
                            // it prints 1444, 2888, 3000.
                            i += read;
                            System.out.println(i);
                            fileOutputStream.write(bArr, 0, read);
                        } else {
                            // Returning inside try-with-resources closes both streams before the
                            // method exits.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Removes the DIY temp folder through DIYUtils.delete if it exists; otherwise does nothing.
     */
    public static void deleteFile() {
        String tempPath = FileUtil.DIY_THEME_TEMP_PATH;
        File file = new File(tempPath);
        if (file.exists()) {
            DIYUtils.delete(file);
        }
    }

    public final void applyNewDIYTheme() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) ((SaveAndUseDIYThemeAct) mTasksView).getPreView().getDrawable();
        // Without a preview drawable nothing is applied, though handleMessage still hides the
        // progress bar and resets num.
        if (bitmapDrawable == null) {
            return;
        }
        DIYUtils.saveImage(bitmapDrawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, "preview.jpg");
        context.getResources();
        PointF wallpaperSize = WallpaperUtils.getWallpaperSuggest((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Reads the wallpaper saved by moveWallpaperRes; decodeFile returns null when the file is
        // missing or undecodable, as after onBitmapFailed.
        Bitmap decodeFile = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + mDIYFileName + "/wallpaper.jpg");
        if (decodeFile == null) {
            decodeFile = DIYUtils.getCurrentWallpaper(context);
        }
        // Crops to the suggested wallpaper size from the window manager before setting it.
        Bitmap cropWallpaperBitmap = WallpaperUtils.cropWallpaperBitmap(decodeFile, wallpaperSize);
        DIYUtils.realSetWallpaper(context, cropWallpaperBitmap, wallpaperSize);

        // Broadcast carries the new folder name so receivers can load this theme.
        Intent intent = new Intent("com.model.s10.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_NAME", mDIYFileName);
        context.sendBroadcast(intent);
        // Stores the folder and the DIY package name as the current theme before the process is
        // ended below.
        SettingData.setThemeFileName(context, this.mDIYFileName);
        SettingData.setThemePackageName(this.context, "com.model.s10.launcher.androidDIY");
        c.c(context);
        // Ends this app process, so any state not already written to disk is lost.
        Process.killProcess(Process.myPid());
    }

    /**
     * Tries DIY_0, DIY_1 and so on, returning the first name without a folder; with DIY_0 and
     * DIY_1 present it returns "DIY_2". The folder is not created here.
     */
    private static String getDIYThemeName() {
        for (int i = 0; i < 100000; i++) {
            String str = "DIY_" + i;
            if (!new File(FileUtil.THEME_FILE_PATH + str).exists()) {
                return str;
            }
        }
        return null;
    }

    /**
     * GONE hides the bar and frees its layout space; it must be called on the UI thread, as
     * handleMessage does when the presenter is built there.
     */
    public static void dismissProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
    }

    public static void showProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
