/*
 * Shows the colour-mode settings screen, where one list preference picks light, dark or
 * wallpaper-driven auto mode. Each choice writes a set of launcher colours and flags through
 * SettingData. onCreate loads the XML screen, fills the list summary from the stored schedule, and
 * attaches the change listener. The listener stores the choice and then calls startNightMode to
 * relaunch the activity. The night-mode flag is read only in onCreate to style the list and back
 * arrow, so all three choices depend on that relaunch to show the new look.
 */
package com.model.s.launcher.setting.pref;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.util.AutoChangeColorUtil;
import com.model.s10.launcher.R;

public class ABCNightModePreActivity extends BaseSettingActivity {

    /**
     * Night-mode flag read once in onCreate. It decides the list divider and background styling
     * and is not re-read while the activity lives.
     */
    private boolean mNightMode = false;
    /**
     * Colour-mode list, found by key in onCreate. If the XML has no such key it stays null, and
     * then no summary or listener is set.
     */
    IconListPreference pref_night_mode_schedule = null;

    /**
     * Stores a chosen mode and mirrors it in the list's value and summary. When the value equals
     * the auto-schedule string, the summary and stored start and end times are fixed to 20:00 and
     * 6:00 and the method returns early. Any other value is stored as the schedule and shown as
     * the summary word for word, and the stored times are left untouched.
     */
    final void setNightModeData(final String str) {
        String string = getResources().getString(R.string.night_mode_schedule_auto);
        if (TextUtils.equals(str, string)) {
            this.pref_night_mode_schedule.setValue(str);
            this.pref_night_mode_schedule.setSummary("20:00-6:00");
            SettingData.setNightModeSchedule(this, str);
            SettingData.setNightModeStartTime(this, "20:00");
            SettingData.setNightModeEndTime(this, "6:00");
            return;
        }
        this.pref_night_mode_schedule.setValue(str);
        this.pref_night_mode_schedule.setSummary(str);
        SettingData.setNightModeSchedule(this, str);
    }

    /**
     * Relaunches this activity from its own intent with no transition animation, so onCreate runs
     * again and reads the night-mode flag and colours that were just written.
     */
    final void startNightMode() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.mNightMode = SettingData.getNightModeEnable(this);

        this.addPreferencesFromResource(R.xml.launcher_settings_night_mode);
        this.pref_night_mode_schedule = (IconListPreference)this.findPreference("pref_night_mode_schedule");
        if (this.pref_night_mode_schedule != null) {
            if (this.pref_night_mode_schedule != null) {
                // The summary follows the stored schedule. The auto value shows the fixed window,
                // and the custom value joins the stored times, e.g. start 21:30 and end 7:00 give
                // 21:30-7:00. Any other value keeps the summary from the XML.
                final String nightModeSchedule = SettingData.getNightModeSchedule(this);
                if (TextUtils.equals(nightModeSchedule, this.getResources().getString(R.string.night_mode_schedule_auto))) {
                    this.pref_night_mode_schedule.setSummary("20:00-6:00");
                }
                else if (TextUtils.equals(nightModeSchedule, this.getResources().getString(R.string.night_mode_schedule_custom))) {
                    final String nightModeStartTime = SettingData.getNightModeStartTime(this);
                    final String nightModeEndTime = SettingData.getNightModeEndTime(this);
                    this.pref_night_mode_schedule.setSummary(nightModeStartTime + "-" + nightModeEndTime);
                }
            }
            this.pref_night_mode_schedule.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(final Preference preference, final Object o) {
                    // Only string values are handled. The new value is matched against the three
                    // colour-mode resource strings, and a value that matches none of them changes
                    // nothing.
                    if (o instanceof String) {
                        final String str = (String)o;
                        if (TextUtils.equals(str, ABCNightModePreActivity.this.getResources().getString(R.string.color_mode_light))) {
                            // Light mode sets the drawer style to Light and gives the page
                            // indicator, icon labels and weather widget the dark wallpaper colour.
                            // It turns off auto colouring and night mode, then stores the choice
                            // and relaunches the screen.
                            SettingData.setDrawerBgColorStyle(LauncherApplication.getContext(), "Light");
                            SettingData.setPageIndicatorColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                            SettingData.setDesktopIconLabelColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                            SettingData.setSearchBarColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
                            SettingData.setWeatherWidgetColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                            SettingData.setColorModeAuto(ABCNightModePreActivity.this, false);
                            SettingData.setNightModeEnable(ABCNightModePreActivity.this, false);
                            ABCNightModePreActivity.this.setNightModeData(str);
                            ABCNightModePreActivity.this.startNightMode();
                        }
                        else if (TextUtils.equals(str, ABCNightModePreActivity.this.getResources().getString(R.string.color_mode_dark))) {
                            // Dark mode follows the same steps as light mode but with different
                            // colours: the light wallpaper colours for search bar and weather
                            // widget, black for icon labels and page indicator, and night mode
                            // switched on.
                            SettingData.setDrawerBgColorStyle(LauncherApplication.getContext(), "Dark");
                            SettingData.setSearchBarColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_searchbar_light));
                            SettingData.setWeatherWidgetColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_light));
                            SettingData.setDesktopIconLabelColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.color_black));
                            SettingData.setPageIndicatorColor(ABCNightModePreActivity.this, ABCNightModePreActivity.this.getResources().getColor(R.color.color_black));
                            SettingData.setColorModeAuto(ABCNightModePreActivity.this, false);
                            SettingData.setNightModeEnable(ABCNightModePreActivity.this, true);
                            ABCNightModePreActivity.this.setNightModeData(str);
                            ABCNightModePreActivity.this.startNightMode();
                        }
                        else if (TextUtils.equals(str, ABCNightModePreActivity.this.getResources().getString(R.string.color_mode_auto))) {
                            // Auto mode turns off night mode and turns on wallpaper-driven
                            // colouring. The list's value and summary are set directly here rather
                            // than through setNightModeData.
                            ABCNightModePreActivity.this.startNightMode();
                            SettingData.setColorModeAuto(ABCNightModePreActivity.this, true);
                            SettingData.setNightModeEnable(ABCNightModePreActivity.this, false);
                            ABCNightModePreActivity.this.pref_night_mode_schedule.setValue(str);
                            ABCNightModePreActivity.this.pref_night_mode_schedule.setSummary(str);
                            // Colours come from the current wallpaper's palette. When no palette
                            // is returned, only the two flags above are written and no colours
                            // change.
                            final Palette wallpaperPalette = AutoChangeColorUtil.getWallpaperPalette(LauncherApplication.getContext());
                            if (wallpaperPalette != null) {
                                String s;
                                // The wallpaper counts as light only when the palette is judged
                                // super light; every other case, a super dark one included, gives
                                // false. The flag is stored as the text true or false through
                                // setWallpaperIsLight.
                                if (AutoChangeColorUtil.isSuperLight(wallpaperPalette)) {
                                    s = "true";
                                }
                                else {
                                    s = "false";
                                    AutoChangeColorUtil.isSuperDark(wallpaperPalette);
                                }
                                if (s.equals("true")) {
                                    // For a light wallpaper: white folder labels, the settings
                                    // item colour for folder backgrounds, and the light wallpaper
                                    // colours for indicator, weather, search bar and icon labels.
                                    SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.white));
                                    SettingData.setFolderBackgroundColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.setting_item_color));
                                    SettingData.setPageIndicatorColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_light));
                                    SettingData.setWeatherWidgetColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_light));
                                    SettingData.setSearchBarColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_searchbar_light));
                                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_light));
                                    SettingData.setDrawerBgColorStyle(LauncherApplication.getContext(), "Dark");
                                }
                                else {
                                    // Other wallpapers get the dark wallpaper colours, and folder
                                    // colours are left as they were. The drawer style is Dark in
                                    // both cases.
                                    SettingData.setPageIndicatorColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                                    SettingData.setWeatherWidgetColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                                    SettingData.setSearchBarColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
                                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), ABCNightModePreActivity.this.getResources().getColor(R.color.wallpaper_change_dark));
                                    SettingData.setDrawerBgColorStyle(LauncherApplication.getContext(), "Dark");
                                }
                                SettingData.setWallpaperIsLight(LauncherApplication.getContext(), s);
                            }
                        }
                    }
                    // Returning false tells the preference framework not to persist the new value
                    // itself. The branches above write it through setValue and SettingData
                    // instead.
                    return false;
                }

            });
        }

        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        final ListView listView = this.getListView();
        if (listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            // With night mode on, the list gets a one-pixel divider in the settings line colour
            // and the settings item background; otherwise the theme defaults stay.
            if (this.mNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        final Resources resources = this.getResources();
        // Looks up the platform's up-arrow view by its public id. The black arrow is used only
        // when night mode is off and the base class model is launcher_model_normal; every other
        // combination uses the default arrow.
        final int identifier = Resources.getSystem().getIdentifier("up", "id", "android");
        if (this.findViewById(identifier) != null) {
            final ImageView imageView = (ImageView)this.findViewById(identifier);
            if (!SettingData.getNightModeEnable(this) && this.mModel.equals("launcher_model_normal")) {
                imageView.setImageResource(R.drawable.setting_icon_back_black);
                return;
            }
            imageView.setImageResource(R.drawable.setting_icon_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // The action-bar home button closes the screen; every other item is passed to the base
        // class.
        if (paramMenuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

}
