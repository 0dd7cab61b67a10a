/*
 * StartScaning starts a background thread that walks each folder recursively. Each font file it
 * finds is posted to the main thread, which appends it to both mFonts and the adapter, so
 * getFont(i) matches adapter position i. StopScaning sets a volatile flag that both the walk and
 * each posted task check.
 */
package com.model.s.launcher.data;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for font files (.ttf, .otf) in the system font folder, the "Fonts" folder of the shared
 * storage and the app's own "fonts" folder, off the main thread, adding each name to the adapter.
 */
public class UserFonts implements Runnable {
    private final ArrayAdapter<String> mAdapter;
    private final File[] mDirs;
    private final List<File> mFonts = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mStop;

    public UserFonts(Context context, ArrayAdapter<String> adapter) {
        mAdapter = adapter;
        // A null from getExternalFilesDir, or a folder that cannot be listed, is skipped by scan.
        mDirs = new File[]{new File("/system/fonts"), new File(Environment.getExternalStorageDirectory(), "Fonts"),
                context.getExternalFilesDir("fonts")};
    }

    public void StartScaning() {
        new Thread(this).start();
    }

    public void StopScaning() {
        mStop = true;
    }

    /** The n-th font found (main thread). */
    public File getFont(int index) {
        return mFonts.get(index);
    }

    @Override
    public void run() {
        for (File dir : mDirs) {
            scan(dir);
        }
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Checked before each entry, so a stop takes effect inside the current folder rather
            // than at the end of the walk.
            if (mStop) {
                return;
            }
            // Lower-casing makes the extension check ignore case, so FONT.TTF matches.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f);
            } else if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tasks posted before the stop are dropped here, so after StopScaning runs
                        // on the main thread no later font is added.
                        if (!mStop) {
                            mFonts.add(f);
                            // Drops the last extension from the name: MyFont.ttf becomes MyFont.
                            mAdapter.add(f.getName().substring(0, f.getName().lastIndexOf('.')));
                        }
                    }
                });
            }
        }
    }
}
