package com.model.s.launcher;

final class Folder$10
  implements OnAlarmListener
{
  final Folder this$0;

  Folder$10(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Alarm callback that moves the folder's empty cell to the target cell.
   */
  @Override
  public final void onAlarm()
  {
    Folder.moveToEmptyCell(this.this$0, this.this$0.mEmptyCell, this.this$0.mTargetCell);
  }
}
