package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** The root of the launcher's layout; open folders are added on top of it. */
public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the event (in this layer's coordinates) falls inside v. */
    public boolean isEventOverView(View v, MotionEvent ev) {
        int[] self = new int[2];
        int[] pos = new int[2];
        getLocationInWindow(self);
        v.getLocationInWindow(pos);
        int left = pos[0] - self[0];
        int top = pos[1] - self[1];
        Rect r = new Rect(left, top, left + v.getWidth(), top + v.getHeight());
        return r.contains((int) ev.getX(), (int) ev.getY());
    }
}
