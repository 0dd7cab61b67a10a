/*
 * Fills the widget slot of the icon theme preference when it becomes visible, showing an icon
 * chosen from the current theme package name read from SettingData.
 */
package com.model.s.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.CustomPreference;
import com.model.s10.launcher.R;

final class IconThemeVisibleListener implements CustomPreference.OnPreferenceVisibleListener {
    final LauncherSetting launcherSetting;

    IconThemeVisibleListener(final LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Builds a fresh ImageView on every call, attaches it to pref_icon_theme whatever happens in
     * the lookup, and always returns true.
     */
    @Override
    public final boolean onPreferenceVisible() {
        final ImageView imageView = new ImageView(this.launcherSetting);
        final String themePackageName = SettingData.getThemePackageName(this.launcherSetting);
        try
        {
            // 内置主题使用默认图标，其他主题使用主题应用的图标
            if (!TextUtils.equals(themePackageName, "com.model.s10.launcher.androidL") && !TextUtils.equals(themePackageName, "com.model.s10.launcher.androidO") && !TextUtils.equals(themePackageName, "com.model.s10.launcher.androidO_round") && !TextUtils.equals(themePackageName, "com.model.s10.launcher.teardrop") && !TextUtils.equals(themePackageName, "com.model.s10.launcher.square") && !TextUtils.equals(themePackageName, "com.model.s10.launcher.androidO_native") && !TextUtils.equals(themePackageName, "native")&& !TextUtils.equals(themePackageName, "com.model.s10.launcher.colortheme")&&!TextUtils.equals(themePackageName, "com.model.s10.launcher")) {
                // For any theme package other than the nine listed names, the installed app's own
                // icon is shown; for example a third-party theme package resolves through
                // PackageManager.getApplicationIcon.
                imageView.setImageDrawable(this.launcherSetting.getPackageManager().getApplicationIcon(themePackageName));
            }
            else {
                // The listed names, including "native" and the launcher's own package, fall back
                // to the bundled launcher icon resource.
                imageView.setImageResource(R.mipmap.ic_launcher_home);
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            // If the theme package is not installed, the exception is printed and the ImageView is
            // still attached, but with no image.
            ex.printStackTrace();
        }
        this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
        return true;
    }
}
