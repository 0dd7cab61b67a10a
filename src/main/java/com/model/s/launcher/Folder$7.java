package com.model.s.launcher;

final class Folder$7
  implements Runnable
{
  final Folder this$0;

  Folder$7(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Layer type 0 is LAYER_TYPE_NONE, so the content's hardware layer is dropped.
   */
  @Override
  public final void run()
  {
    this.this$0.mContent.setLayerType(0, null);
  }
}
