package com.model.s.launcher.util;

import com.model.s.launcher.LauncherApplication;

import java.io.File;

/** Folders of the DIY themes and the stats, under the app's own storage. */
public final class FileUtil {
    public static final String ROOT_PATH = LauncherApplication.getContext().getFilesDir().getAbsolutePath();
    public static final String THEME_FILE_PATH = ROOT_PATH + "/theme/";
    // the decoration downloads; the DIY screens drop them when saving ends
    public static final String DIY_THEME_TEMP_PATH = ROOT_PATH + "/.DIY_decorate_temple";

    public static String getBasePath() {
        return ROOT_PATH;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
