package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UIUtil;

final class Folder$2
  implements View.OnClickListener
{
  final Folder this$0;

  Folder$2(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Handler for the folder's add-apps button.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.this$0.getContext();
    AppUtil.isPrimeUser();
    // A locked desktop that is not unlocked shows the lock dialog and returns before any apps are
    // added. The analytics event is logged on both paths.
    if ((SettingData.getDesktopLockDesktop(this.this$0.mLauncher)) && (!SettingData.getDesktopUnLockDesktop(this.this$0.mLauncher)))
    {
      UIUtil.showDesktopLockDialog(this.this$0.mLauncher, this.this$0.mLauncher.isAlreadyOpenLockDialog);
      LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.this$0.mLauncher);
      return;
    }
    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.this$0.mLauncher);
    this.this$0.mLauncher.requestAddAppsToFolder(this.this$0.mInfo);
  }
}
