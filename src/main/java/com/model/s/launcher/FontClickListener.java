/*
 * Lets the user pick a font for the clicked preference from a dialog list whose first row is the
 * default entry. The list adapter is handed to UserFonts, which fills in the fonts it finds.
 * onPreferenceClick must run first, because it stores the preference, the UserFonts and the dialog
 * that onItemClick later uses. A pick removes or writes the preference's key in the default
 * SharedPreferences, sets the summary and dismisses the dialog.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

import java.io.File;

// 字体：列出扫描到的字体，选中的保存在该设置项下
final class FontClickListener implements Preference.OnPreferenceClickListener, AdapterView.OnItemClickListener {
    final LauncherSetting launcherSetting;
    Preference preference;
    UserFonts userFonts;
    MaterialDialog dialog;

    FontClickListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.preference = preference;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(launcherSetting, android.R.layout.simple_list_item_1);
        // Added before scanning so that it is always row 0, and found fonts start at row 1.
        adapter.add(launcherSetting.getString(R.string.font_default));
        ListView list = new ListView(launcherSetting);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        userFonts = new UserFonts(launcherSetting, adapter);
        dialog = new MaterialDialog(launcherSetting);
        // The cancel and dismiss listeners get the same UserFonts and dialog as this listener.
        dialog.setTitle(R.string.pref_font_title).setContentView(list).setNegativeButton(R.string.cancel, new FontDialogCancelListener(this, userFonts, dialog));
        dialog.setOnDismissListener(new FontDialogDismissListener(this, userFonts));
        dialog.show();
        // Scanning starts after show, so the dialog is already visible while the list fills.
        userFonts.StartScaning();
        return false;
    }

    /** Row 0 is the system font (the stored path is removed); the others are the fonts found. */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // commit writes synchronously before the summary changes.
            PreferenceManager.getDefaultSharedPreferences(launcherSetting).edit().remove(preference.getKey()).commit();
            preference.setSummary(R.string.font_default);
        } else {
            // Row 3, for example, maps to found font index 2.
            File font = userFonts.getFont(position - 1);
            PreferenceManager.getDefaultSharedPreferences(launcherSetting).edit().putString(preference.getKey(), font.getPath()).commit();
            preference.setSummary(font.getName());
        }
        dialog.dismiss();
    }
}
