package com.model.s.launcher;

import android.preference.Preference;

import com.backup.restore.BackupRestoreHelper;
import com.model.s.launcher.setting.data.SettingData;

final class Folder$5$1
  implements Preference.OnPreferenceChangeListener
{
  final Folder$5 this$1;

  Folder$5$1(Folder$5 param5)
  {
    this.this$1 = param5;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // If the picked colour equals the stored one, the change is accepted and nothing else happens.
    int i = SettingData.getFolderBackgroundColor(this.this$1.this$0.mLauncher);
    Integer j = (Integer)paramObject;
    if (i == j.intValue()) {
      return true;
    }
    SettingData.setFolderBackgroundColor(this.this$1.this$0.mLauncher, j);
    SettingData.setFolderPreviewBackgroundColor(this.this$1.this$0.mLauncher, j);
    this.this$1.this$0.mLauncher.closeFolder();
    BackupRestoreHelper.backupSettings(this.this$1.this$0.mLauncher);
    // Storing and backing up come first, because the process is ended here and the return is not
    // relied on.
    android.os.Process.killProcess(android.os.Process.myPid());
    return true;
  }
}
