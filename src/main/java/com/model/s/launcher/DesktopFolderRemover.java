/*
 * An animation listener that, once a desktop folder's animation ends, removes the folder icon from
 * its workspace cell layout and deletes the folder's contents from the launcher database.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DesktopFolderRemover extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderIcon val$fi;
    final FolderInfo val$info;

    DesktopFolderRemover(Launcher launcher, FolderIcon folderIcon, FolderInfo info) {
        super();
        this.this$0 = launcher;
        this.val$fi = folderIcon;
        this.val$info = info;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The parent layout is looked up at animation end, so the icon must still be attached to a
        // workspace cell layout at that point.
        this.this$0.mWorkspace.getParentCellLayoutForView(this.val$fi).removeView(this.val$fi);
        LauncherModel.deleteFolderContentsFromDatabase(this.this$0, this.val$info);
    }
}
