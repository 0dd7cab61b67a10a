package com.model.s.launcher;

import android.content.Context;

import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;

/** A desktop folder and the apps it holds. */
public class FolderInfo extends ItemInfo {
    public CharSequence title;
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public boolean opened;
    public boolean isGameboostfolder;
    /** False once the folder is shown as a cover; its id is then in FolderMakeCoverKey as ":id;". */
    public boolean isMakefolder = true;

    public static void removeMakeCoverKey(Context context, long id) {
        String key = SettingData.getFolderMakeCoverKey(context);
        SettingData.setFolderMakeCoverKey(context, key.replace(":" + id + ";", ""));
    }
}
