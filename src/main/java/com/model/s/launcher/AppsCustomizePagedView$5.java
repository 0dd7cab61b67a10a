package com.model.s.launcher;

final class AppsCustomizePagedView$5
  implements Runnable
{
  final AppsCustomizePagedView this$0;

  AppsCustomizePagedView$5(AppsCustomizePagedView paramAppsCustomizePagedView)
  {
    this.this$0 = paramAppsCustomizePagedView;
  }
  
  /**
   * Closes any open folder first, then leaves spring-loaded drag mode after a delay.
   */
  @Override
  public final void run()
  {
    this.this$0.mLauncher.closeFolder();
    this.this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, true, null);
  }
}
