package com.model.s.launcher.theme.store.beans;

import java.io.Serializable;

/** One wallpaper: a picture on the net, or one the user picked on the device (preferred when set). */
public final class WallpaperDataBeans implements Serializable {
    public String WallpaperUri;
    public String WallpaperLocalUri;
}
