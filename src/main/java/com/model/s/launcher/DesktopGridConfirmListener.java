/*
 * Confirm button for the desktop grid dialog. It copies the row and column picker values into the
 * shared LauncherSetting profile and into SettingData, shows them as the preference summary, then
 * closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class DesktopGridConfirmListener implements View.OnClickListener
{

    public final void onClick(View v)
    {
        // The in-memory profile is set first because the summary below is built from it, while
        // SettingData keeps the values for later.
        launcherSetting.mProfile.numRows = rowPicker.getValue();
        launcherSetting.mProfile.numColumns = column_picker.getValue();
        SettingData.setDesktopGridRow(activity, rowPicker.getValue());
        SettingData.setDesktopGridColumn(activity, column_picker.getValue());
        // The int casts give a plain numeric summary, e.g. 5 rows and 4 columns give "5 x 4".
        String value_summary = (int)(launcherSetting.mProfile.numRows)+ " x " + (int)(launcherSetting.mProfile.numColumns);
        launcherSetting.pref_desktop_grid_size.setSummary(value_summary);
        dlg.dismiss();
    }

    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;
    final NumberPicker column_picker;
    final Activity activity;
    final MaterialDialog dlg;

    DesktopGridConfirmListener(LauncherSetting launcherSetting, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity1, MaterialDialog materialdialog)
    {
        this.launcherSetting = launcherSetting;
        rowPicker = numberpicker;
        column_picker = numberpicker1;
        activity = activity1;
        dlg = materialdialog;
    }
}
