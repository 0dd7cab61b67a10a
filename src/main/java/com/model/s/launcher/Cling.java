/*
 * Holds a first-run hint. bringScrimToFront raises mScrim above its siblings and does nothing
 * while mScrim is null.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A first-run hint shown over a dimming scrim. */
public class Cling extends FrameLayout {
    View mScrim;

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bringScrimToFront() {
        if (mScrim != null) mScrim.bringToFront();
    }
}
