package com.model.s.launcher;

import android.preference.Preference;

import com.backup.restore.BackupRestoreHelper;
import com.model.s.launcher.setting.data.SettingData;

final class Folder$3$1
  implements Preference.OnPreferenceChangeListener
{
  final Folder$3 this$1;

  Folder$3$1(Folder$3 param3)
  {
    this.this$1 = param3;
  }
  
  /**
   * Returns true even when nothing changed. An equal colour skips the save, backup and process
   * kill.
   */
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    int i = SettingData.getFolderBackgroundColor(this.this$1.this$0.mLauncher);
    Integer j = (Integer)paramObject;
    if (i == j.intValue()) {
      return true;
    }
    SettingData.setFolderBackgroundColor(this.this$1.this$0.mLauncher, j);
    SettingData.setFolderPreviewBackgroundColor(this.this$1.this$0.mLauncher, j);
    this.this$1.this$0.mLauncher.closeFolder();
    BackupRestoreHelper.backupSettings(this.this$1.this$0.mLauncher);
    // Both colour settings are written and backed up before this line, because the process ends
    // here and the return below may never be reached.
    android.os.Process.killProcess(android.os.Process.myPid());
    return true;
  }
}
