/*
 * Loads the DIY theme lists and parses the JSON they come in. getDecorate and getThemeIcon each
 * start an asynchronous string request through TaskExecutor. The result reaches a callback that
 * checks the caller's ProgressBar, parses the JSON and stores the response when its version is
 * newer. It then reports to an OnLoadDataListener. The two parse methods are static and read the
 * same "icons_pack" array, but map different keys into different bean types. getWallpaper does not
 * use the network here; it reads the wallpaper config through WallpaperUtil.
 */
package com.model.s.launcher.diytheme.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.model.s.net.StringCallback;
import com.model.s.net.TaskExecutor;
import com.model.s.launcher.diytheme.task.IconThemeWorkerTask;
import com.model.s.launcher.diytheme.util.DIYUtils;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.theme.store.util.WallpaperUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DIYThemeBiz implements IDIYThemeBiz {

    /**
     * Used both to start requests and to look up the stored versions.
     */
    public Context context;

    public DIYThemeBiz(Context context) {
        this.context = context;
    }

    /**
     * Returns null for null input, for malformed JSON or for a missing "icons_pack" array, because
     * those cases raise JSONException. An empty array yields an empty list. Missing item keys
     * become 0 or "" through optInt and optString.
     */
    public static List<DecorateBean> parseDecorateJson(String result) {
        if (result == null) {
            return null;
        }
        List<DecorateBean> decorateBeans = new ArrayList<DecorateBean>();
        try {
            JSONObject mJson = new JSONObject(result);
            JSONArray
                    jsonArray = mJson.getJSONArray("icons_pack");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                DecorateBean bean = new DecorateBean();
                bean.id = c.optInt("id");
                bean.name = c.optString("name");
                bean.icon_decorate_url = c.optString("icon_decorate_url");
                bean.icon_preview = c.optString("icon_preview");
                decorateBeans.add(bean);
            }
            return decorateBeans;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getDecorate(final OnLoadDataListener<List<DecorateBean>> listener, final ProgressBar bar, final Runnable runnable) {
        try {
            TaskExecutor.execute(context, new StringCallback() {

                @Override
                public void onResult(String result) {
                    // A bar that is no longer visible means the screen stopped waiting, so the
                    // response is treated as failed and is not parsed.
                    if (bar.getVisibility() == View.VISIBLE) {
                        bar.removeCallbacks(runnable);
                        // 解析数据
                        List<DecorateBean> lists = parseDecorateJson(result);
                        // Null and empty lists both count as failure, so a valid but empty
                        // "icons_pack" array reaches loadDataFailed.
                        if (lists != null && lists.size() > 0) {
                            int saveVersion = DIYUtils.getDecorateVersion(context);
                            int resultVersion = DIYUtils.getDecorateVersion(result);
                            // The response is persisted only when its version is strictly greater
                            // than the saved one, so an equal or older response is still shown but
                            // not stored.
                            if (resultVersion > saveVersion) {
                                DIYUtils.saveDecorateVersion(context, resultVersion);
                                DIYUtils.saveOnLineDecorateConfig(result);
                            }
                            listener.loadDataSuccess(lists);
                        } else {
                            listener.loadDataFailed();
                        }
                    } else {
                        listener.loadDataFailed();
                    }
                }
            }, IconThemeWorkerTask.decoratePath, new Bundle(), true, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getThemeIcon(final OnLoadDataListener<List<ThemeIconBeans>> listener, final ProgressBar bar, final Runnable runnable) {
        try {
            TaskExecutor.execute(context, new StringCallback() {

                @Override
                public void onResult(String result) {
                    if (bar.getVisibility() == View.VISIBLE) {
                        bar.removeCallbacks(runnable);
                        List<ThemeIconBeans> lists = parseIconPackJson(result);
                        if (lists != null && lists.size() > 0) {
                            int saveVersion = DIYUtils.getIconPackVersion(context);
                            int resultVersion = DIYUtils.getIconPackVersion(result);
                            if (resultVersion > saveVersion) {
                                DIYUtils.saveIconPackVersion(context, resultVersion);
                                DIYUtils.saveOnLineIconPackConfig(result);
                            }
                            listener.loadDataSuccess(lists);
                        } else {
                            listener.loadDataFailed();
                        }
                    } else {
                        listener.loadDataFailed();
                    }
                }
            }, IconThemeWorkerTask.path, new Bundle(), true, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same "icons_pack" key as parseDecorateJson. The null and error handling is the
     * same, and it maps the preview, name and zip URL keys.
     */
    public static List<ThemeIconBeans> parseIconPackJson(String result) {
        if (result == null) {
            return null;
        }
        List<ThemeIconBeans> themeIconBeans = new ArrayList<ThemeIconBeans>();
        try {
            JSONObject mJson = new JSONObject(result);
            JSONArray
                    jsonArray = mJson.getJSONArray("icons_pack");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                ThemeIconBeans bean = new ThemeIconBeans();
                bean.icon_preview = c.optString("preview_pic_url");
                bean.theme_name_cn = c.optString("name");
                bean.icon_preview_url = c.optString("preview_icons_zip_url");
                bean.apk_url = c.optString("all_icons_zip_url");
                themeIconBeans.add(bean);
            }
            return themeIconBeans;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<WallpaperDataBeans> getWallpaper() {
        String config = WallpaperUtil.getOnLineWallpaperConfig();
        if (config != null && config.length() != 0) {
            List<WallpaperDataBeans> wallpapers = WallpaperUtil.getOnLineWallpaperUri(config);
            return wallpapers;
        } else {
            return null;
        }
    }
}
