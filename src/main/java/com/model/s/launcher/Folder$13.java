package com.model.s.launcher;

import android.view.View;

final class Folder$13
  implements Runnable
{
  final Folder this$0;
  final View val$target;
  final DropTarget.DragObject val$d;
  final boolean val$isFlingToDelete;
  final boolean val$success;

  /**
   * Captures the drop arguments so the drop result can be reported later.
   */
  Folder$13(Folder paramFolder, View paramView, DropTarget.DragObject paramDragObject, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.this$0 = paramFolder;
    this.val$target = paramView;
    this.val$d = paramDragObject;
    this.val$isFlingToDelete = paramBoolean1;
    this.val$success = paramBoolean2;
  }
  
  /**
   * Reports the drop before clearing the drag state, so the state is cleared only after
   * onDropCompleted has run.
   */
  @Override
  public final void run()
  {
    this.this$0.onDropCompleted(this.val$target, this.val$d, this.val$isFlingToDelete, this.val$success);
    Folder.clearDragState(this.this$0);
  }
}
