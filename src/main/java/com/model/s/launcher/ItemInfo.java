package com.model.s.launcher;

/** An item placed on the desktop, the dock or in a folder. */
public class ItemInfo {
    public static final int NO_ID = -1;
    public long id = NO_ID;
    /** Launcher.CONTAINER_DESKTOP, or the id of the folder holding the item. */
    public long container = NO_ID;
    /** The desktop page the item is on. */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
}
