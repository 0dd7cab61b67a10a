/*
 * Animator listener that sets the given view back to a scale of 1 on both axes when its animation
 * is cancelled, so a cancelled animation does not leave it at a partial scale.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PrimeIconAnimatorListener extends AnimatorListenerAdapter {
    final LauncherSetting launcherSetting;

    final View view;

    PrimeIconAnimatorListener(final LauncherSetting launcherSetting, final View view) {
        super();
        this.launcherSetting = launcherSetting;
        this.view = view;
    }

    /**
     * Only cancellation is handled; on a normal end the adapter's default, which does nothing,
     * applies.
     */
    public final void onAnimationCancel(final Animator animator) {
        super.onAnimationCancel(animator);
        this.view.setScaleX(1.0f);
        this.view.setScaleY(1.0f);
    }
}
