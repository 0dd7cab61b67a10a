package com.model.s.launcher;

final class Folder$14
  implements Runnable
{
  final Folder this$0;

  Folder$14(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Wraps completeRunnable so it can be run later as a Runnable.
   */
  @Override
  public final void run()
  {
    this.this$0.completeRunnable();
  }
}
