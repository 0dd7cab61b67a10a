/*
 * Reads the theme store's wallpaper config, cached as a JSON file, and turns it into wallpaper
 * beans. getOnLineWallpaperConfig returns the file's text, or null when the file is missing or
 * unreadable. getOnLineWallpaperUri takes that text and builds one bean per element of the
 * "wallpapers" array, setting only its online URL.
 */
package com.model.s.launcher.theme.store.util;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The theme store's cached wallpaper config: {"wallpapers":[{"url":".."}, ..]}. */
public final class WallpaperUtil {
    public static final String CONFIG_FILE = FileUtil.ROOT_PATH + "/wallpaper_online_cfg.txt";

    /** The cached config, or null when there is none. */
    public static String getOnLineWallpaperConfig() {
        File file = new File(CONFIG_FILE);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            // Decoding only the off bytes actually read means a file that shrank after length()
            // gives no trailing zero chars.
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String config) {
        List<WallpaperDataBeans> list = new ArrayList<WallpaperDataBeans>();
        try {
            JSONArray array = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                WallpaperDataBeans bean = new WallpaperDataBeans();
                // optString gives an empty string for an element without "url"; WallpaperLocalUri
                // stays null.
                bean.WallpaperUri = array.getJSONObject(i).optString("url");
                list.add(bean);
            }
        } catch (JSONException e) {
            // A parse error stops the loop and returns the beans built so far; a bad third element
            // leaves a two-bean list. A config with no "wallpapers" array gives an empty list.
            e.printStackTrace();
        }
        return list;
    }
}
