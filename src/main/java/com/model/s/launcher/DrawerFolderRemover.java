/*
 * An animation listener that removes a folder from the app drawer content only after the animation
 * ends, so the folder stays on screen while it animates.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DrawerFolderRemover extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderInfo val$info;

    DrawerFolderRemover(Launcher launcher, FolderInfo info) {
        super();
        this.this$0 = launcher;
        this.val$info = info;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.this$0.mAppsCustomizeContent.removeFolder(this.val$info);
    }
}
