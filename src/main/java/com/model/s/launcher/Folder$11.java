package com.model.s.launcher;

final class Folder$11
  implements Runnable
{
  final Folder this$0;

  Folder$11(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Acts only if a drag is still in progress when this runs. Otherwise it does nothing.
   */
  @Override
  public final void run()
  {
    if (this.this$0.mLauncher.getDragController().isDragging())
    {
      this.this$0.mLauncher.enterSpringLoadedDragMode();
      this.this$0.mLauncher.closeFolder();
    }
  }
}
