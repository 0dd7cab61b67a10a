package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$9
  extends AnimatorListenerAdapter
{
  final Folder this$0;
  final boolean val$isUnableHardware;

  Folder$9(Folder paramFolder, boolean paramBoolean)
  {
    this.this$0 = paramFolder;
    this.val$isUnableHardware = paramBoolean;
  }
  
  /**
   * The layer is kept when val$isUnableHardware is true. State returns to 0 only after the close
   * completes.
   */
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    Folder.onCloseComplete(this.this$0);
    if (!this.val$isUnableHardware) {
      this.this$0.setLayerType(0, null);
    }
    this.this$0.mState = 0;
  }
  
  /**
   * Announces the close to accessibility services and sets state 1, as the open animation does.
   */
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    String str = this.this$0.getContext().getString(com.model.s10.launcher.R.string.folder_closed);
    this.this$0.sendCustomAccessibilityEvent(str);
    this.this$0.mState = 1;
  }
}
