package com.model.s.launcher;

import android.graphics.Rect;

/** Something that takes items dragged by the DragController. x/y are screen coordinates. */
public interface DropTarget {
    class DragObject {
        public int x, y;
        public Object dragInfo;
        public DragController.DragSource dragSource;
        public boolean dragComplete;
        public boolean cancelled;
    }

    boolean acceptDrop(DragObject d);
    void onDrop(DragObject d);
    void onDragEnter(DragObject d);
    void onDragOver(DragObject d);
    void onDragExit(DragObject d);
    /** The area (on screen) over which this target takes the drag. */
    void getHitRectOnScreen(Rect outRect);
}
