package com.model.s.launcher;

final class Folder$12
  implements OnAlarmListener
{
  final Folder this$0;

  Folder$12(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Alarm callback that finishes the drag's exit from the folder.
   */
  @Override
  public final void onAlarm()
  {
    this.this$0.completeDragExit();
  }
}
