/*
 * An animator listener for a rotation on one view. It drops the view's layer when the animation
 * finishes, and on cancel it also sets the rotation back to zero.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class RotateAnimationListener extends AnimatorListenerAdapter {
    int animCount;
    final Launcher this$0;
    final View val$view;

    RotateAnimationListener(Launcher launcher, View view) {
        super();
        this.this$0 = launcher;
        this.val$view = view;
        this.animCount = 0;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Layer type 0 is LAYER_TYPE_NONE, and this reset runs only above API 16.
        if(Build.VERSION.SDK_INT > 16) {
            this.val$view.setLayerType(0, null);
        }
        // A cancelled rotation can leave the view at an in-between angle, so it is forced back to
        // zero; a normal end keeps the final angle.
        this.val$view.setRotation(0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if(Build.VERSION.SDK_INT > 16) {
            this.val$view.setLayerType(0, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
