package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$8
  extends AnimatorListenerAdapter
{
  final Folder this$0;

  Folder$8(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * State is 1 during the animation and 2 once it ends. It is set before the completion runnable
   * runs.
   */
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.this$0.mState = 2;
    if (this.this$0.onCompleteRunnable != null) {
      this.this$0.onCompleteRunnable.run();
    }
    Cling localCling = this.this$0.mLauncher.showFirstRunFoldersCling();
    // The order scrim, then folder, then cling keeps the cling above the folder and the folder
    // above the scrim.
    if (localCling != null)
    {
      localCling.bringScrimToFront();
      this.this$0.bringToFront();
      localCling.bringToFront();
    }
    Folder.onOpenComplete(this.this$0);
    // Layers are released only after the open animation has finished.
    this.this$0.setLayerType(0, null);
    this.this$0.mFolderView.setLayerType(0, null);
  }
  
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = Integer.valueOf(this.this$0.mContent.getCountX());
    arrayOfObject[1] = Integer.valueOf(this.this$0.mContent.getCountY());
    String str = String.format(this.this$0.getContext().getString(com.model.s10.launcher.R.string.folder_opened), arrayOfObject);
    this.this$0.sendCustomAccessibilityEvent(str);
    this.this$0.mState = 1;
    // The background starts fully transparent. A folder with no background is skipped.
    if (this.this$0.getBackground() != null) {
      this.this$0.getBackground().setAlpha(0);
    }
  }
}
