/*
 * Static helpers that map ItemInfo objects to rows of the favorites table through the shared
 * LauncherDbHelper. addItemToDatabase and moveItemsInDatabase first copy the new location onto the
 * in-memory item and then write it, so the item and its row agree. An app inside a folder is a row
 * whose container is the folder's _id. deleteFolderContentsFromDatabase and loadFolders both rely
 * on that link.
 */
package com.model.s.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.model.s.launcher.setting.data.SettingData;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the launcher's items in LauncherDbHelper's table. */
public class LauncherModel {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;

    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues v = new ContentValues();
        // Only FolderInfo and ShortcutInfo are handled here; any other ItemInfo fails this cast.
        CharSequence title = item instanceof FolderInfo ? ((FolderInfo) item).title : ((ShortcutInfo) item).title;
        v.put("title", title == null ? null : title.toString());
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null) {
            // The intent is stored as a URI string built with flags 0, and loadFolders parses it
            // back with Intent.parseUri.
            v.put("intent", ((ShortcutInfo) item).intent.toUri(0));
        }
        v.put("itemType", item instanceof FolderInfo ? ITEM_TYPE_FOLDER : ITEM_TYPE_APPLICATION);
        putLocation(v, item);
        // insert returns the new row's _id, or -1 if the insert failed, and that value becomes
        // item.id.
        item.id = LauncherDbHelper.get(context).getWritableDatabase().insert(LauncherDbHelper.TABLE, null, v);
    }

    /** Writes container, screen and cell of each item in one transaction. */
    public static void moveItemsInDatabase(Context context, List<? extends ItemInfo> items, long container,
            long screenId) {
        // Only container and screen are replaced; each row also gets the item's current cellX and
        // cellY. If any update throws, endTransaction runs without setTransactionSuccessful and
        // every row rolls back.
        SQLiteDatabase db = LauncherDbHelper.get(context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (ItemInfo item : items) {
                item.container = container;
                item.screenId = screenId;
                ContentValues v = new ContentValues();
                putLocation(v, item);
                db.update(LauncherDbHelper.TABLE, v, "_id=?", new String[]{String.valueOf(item.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // Removes only the item's own row; a folder's apps stay unless
        // deleteFolderContentsFromDatabase is used.
        LauncherDbHelper.get(context).getWritableDatabase().delete(LauncherDbHelper.TABLE, "_id=?",
                new String[]{String.valueOf(item.id)});
    }

    /** Deletes the folder row and the rows of every app it holds. */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        String id = String.valueOf(info.id);
        // Both arguments are the folder id: the first matches the folder row, and the second
        // matches every row whose container is that folder.
        LauncherDbHelper.get(context).getWritableDatabase().delete(LauncherDbHelper.TABLE,
                "_id=? OR container=?", new String[]{id, id});
    }

    /** The folders of a container (the desktop or the drawer), each with its apps in cell order. */
    public static ArrayList<FolderInfo> loadFolders(Context context, long container) {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        SQLiteDatabase db = LauncherDbHelper.get(context).getReadableDatabase();
        Cursor c = db.query(LauncherDbHelper.TABLE, null, "container=? AND itemType=?",
                new String[]{String.valueOf(container), String.valueOf(ITEM_TYPE_FOLDER)},
                null, null, "_id");
        try {
            while (c.moveToNext()) {
                FolderInfo folder = new FolderInfo();
                readLocation(c, folder);
                folder.title = c.getString(c.getColumnIndexOrThrow("title"));
                // A folder counts as isMakefolder unless the cover-key string contains its id
                // framed as ":id;", e.g. ":12;" for folder 12.
                folder.isMakefolder = !SettingData.getFolderMakeCoverKey(context).contains(":" + folder.id + ";");
                folders.add(folder);
            }
        } finally {
            c.close();
        }
        // Apps are loaded per folder only after the folder cursor is closed. Each query takes
        // every row whose container is the folder id, sorted by cellY and then cellX.
        for (FolderInfo folder : folders) {
            Cursor a = db.query(LauncherDbHelper.TABLE, null, "container=?",
                    new String[]{String.valueOf(folder.id)}, null, null, "cellY, cellX");
            try {
                while (a.moveToNext()) {
                    ShortcutInfo si = new ShortcutInfo();
                    readLocation(a, si);
                    si.title = a.getString(a.getColumnIndexOrThrow("title"));
                    try {
                        si.intent = Intent.parseUri(a.getString(a.getColumnIndexOrThrow("intent")), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        // A row with a null or unparsable intent is skipped and is not added to
                        // the folder.
                        continue;
                    }
                    folder.contents.add(si);
                }
            } finally {
                a.close();
            }
        }
        return folders;
    }

    private static void putLocation(ContentValues v, ItemInfo item) {
        v.put("container", item.container);
        v.put("screen", item.screenId);
        v.put("cellX", item.cellX);
        v.put("cellY", item.cellY);
    }

    private static void readLocation(Cursor c, ItemInfo item) {
        // Columns are looked up by name, so this works with any projection that includes them; a
        // missing column throws.
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
    }
}
