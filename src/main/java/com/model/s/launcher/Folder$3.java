package com.model.s.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;

final class Folder$3
  implements View.OnClickListener
{
  final Folder this$0;

  Folder$3(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Builds a colour picker under the folder background colour key and passes it the current
   * colour. A change is handled by Folder$3$1, which saves the colour and ends the process.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.this$0.getContext();
    AppUtil.isPrimeUser();
    ColorPickerPreference localColorPickerPreference = new ColorPickerPreference(this.this$0.mLauncher);
    localColorPickerPreference.setKey("pref_folder_background_color");
    localColorPickerPreference.b(true);
    localColorPickerPreference.a(true);
    localColorPickerPreference.a(SettingData.getFolderBackgroundColor(this.this$0.mLauncher));
    localColorPickerPreference.a();
    localColorPickerPreference.setOnPreferenceChangeListener(new Folder$3$1(this));
  }
}
