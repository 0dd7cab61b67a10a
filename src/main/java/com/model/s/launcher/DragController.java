/*
 * Tracks at most one drag at a time in mDragObject. startDrag creates it, and each moveTo, whether
 * direct or from onTouchEvent, finds the registered target under the point and sends it enter,
 * exit and over calls. drop or cancelDrag ends the drag through endDrag, which clears the state
 * and then reports to the drag source. Targets must be registered with addDropTarget before they
 * can be found.
 */
package com.model.s.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/** Carries one dragged item from its source to the drop target under the finger. */
public class DragController {
    public interface DragSource {
        void onDragEnd(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
    }

    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private DropTarget.DragObject mDragObject;
    private DropTarget mLastTarget;

    public void addDropTarget(DropTarget target) {
        // A target that is already registered is ignored, so it is never tested or notified twice.
        if (!mDropTargets.contains(target)) mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    public DropTarget.DragObject startDrag(DragSource source, Object dragInfo, int x, int y) {
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        // Clearing the last target makes the first moveTo send onDragEnter to whatever target lies
        // under the start point.
        mLastTarget = null;
        moveTo(x, y);
        return mDragObject;
    }

    public void moveTo(int x, int y) {
        if (mDragObject == null) return;
        mDragObject.x = x;
        mDragObject.y = y;
        DropTarget target = findTarget(x, y);
        // Enter and exit fire only when the target under the point changes. onDragOver follows on
        // every move while a target is hit.
        if (target != mLastTarget) {
            if (mLastTarget != null) mLastTarget.onDragExit(mDragObject);
            if (target != null) target.onDragEnter(mDragObject);
            mLastTarget = target;
        }
        if (target != null) target.onDragOver(mDragObject);
    }

    public void drop(int x, int y) {
        if (mDragObject == null) return;
        moveTo(x, y);
        DropTarget.DragObject d = mDragObject;
        DropTarget target = mLastTarget;
        // dragComplete is set before onDragExit, so the target can tell a finished drop from the
        // finger merely leaving. Folder skips its close-on-exit alarm in that case.
        d.dragComplete = true;
        boolean accepted = false;
        if (target != null) {
            target.onDragExit(d);
            if (target.acceptDrop(d)) {
                target.onDrop(d);
                accepted = true;
            }
        }
        endDrag(target, accepted);
    }

    public void cancelDrag() {
        if (mDragObject == null) return;
        mDragObject.cancelled = true;
        mDragObject.dragComplete = true;
        if (mLastTarget != null) mLastTarget.onDragExit(mDragObject);
        endDrag(null, false);
    }

    private void endDrag(DropTarget target, boolean success) {
        DropTarget.DragObject d = mDragObject;
        // The state is cleared before the source is called, so isDragging is already false inside
        // onDragEnd.
        mDragObject = null;
        mLastTarget = null;
        // A target that is not a View is passed as null, and isFlingToDelete is always false from
        // here.
        d.dragSource.onDragEnd(target instanceof View ? (View) target : null, d, false, success);
    }

    /** Feeds a touch stream (raw coordinates) into the drag in progress. */
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag running, the event is left for normal handling. Otherwise every event is
        // consumed.
        if (mDragObject == null) return false;
        int x = (int) ev.getRawX(), y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: moveTo(x, y); break;
            case MotionEvent.ACTION_UP: drop(x, y); break;
            case MotionEvent.ACTION_CANCEL: cancelDrag(); break;
        }
        return true;
    }

    private DropTarget findTarget(int x, int y) {
        Rect r = new Rect();
        // The scan runs from the last added target to the first, so when hit rects overlap the
        // most recently added target wins.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget t = mDropTargets.get(i);
            t.getHitRectOnScreen(r);
            if (r.contains(x, y)) return t;
        }
        return null;
    }
}
