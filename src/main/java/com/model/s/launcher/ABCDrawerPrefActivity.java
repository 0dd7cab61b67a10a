/*
 * Settings screen for the launcher's app drawer, built on the base setting activity's preference
 * list. onCreate loads one of four preference XML files, chosen by the model and by whether night
 * mode is on for the drawer. It then wires each preference to a click or change listener, and
 * those listeners write to SettingData, to the shared DeviceProfile grid fields and to analytics.
 * Grid size, icon scale and text size edit their values in dialogs, with seek bars that snap to
 * fixed steps. Chooser results come back through onActivityResult, and a billing manager plus a
 * purchase-failure receiver live from onCreate until onDestroy.
 */
package com.model.s.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.android.colorpicker.ColorPickerPreference;
import com.model.s.analytics.EventLogger;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.setting.pref.ABCNightModePreActivity;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the drawer preferences and receives purchase updates from BillingManager as
 * its PurchaseListener.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity implements BillingManager.PurchaseListener {
    /**
     * Receiver for the purchase-failure broadcast. It stays null if onCreate returns early, so
     * onDestroy checks it before unregistering.
     */
    private BroadcastReceiver mBroadcastReceiver;
    public BillingManager mBillingManager;
    /**
     * Prime status read from AppUtil in onCreate and set to true in onPurchasesUpdated. onCreate
     * reads it only once, to decide whether the folders preference gets the prime click handler.
     */
    private boolean isCharge = false;

    /**
     * Device profile from the dynamic grid. The grid dialogs read its portrait and landscape row
     * and column counts and write them back in place.
     */
    DeviceProfile mProfile = null;
    Preference pref_drawer_text_size = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_drawer_grid_size = null;
    Preference pref_drawer_landscape_grid_size = null;
    IconListPreference pref_drawer_transition_effect = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;
    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout = null;
    IconListPreference pref_drawer_bg_color_style = null;
    private Preference pref_night_mode_prompt_title = null;
    /**
     * Last snapped progress of the icon scale bar. The bar's change listener compares against it
     * so that its own setProgress call does not snap again.
     */
    int mDrawerIconSize = 0;
    /**
     * Last snapped progress of the text size bar, used the same way as mDrawerIconSize.
     */
    int mDrawerTitleSize = 0;
    /**
     * Number of equal steps the icon scale bar snaps to. With the bar max of 160, each step is 20
     * progress units.
     */
    int mIconPart = 8;
    /**
     * Number of equal steps the text size bar snaps to. These give five positions, 0 through 4
     * quarters of the bar's max.
     */
    int mTitlePart = 4;


    /**
     * Opens this screen from any Context. The NEW_TASK flag lets a non-activity caller start it.
     */
    public static void startSettingDrawer(Context context) {
        Intent intent = new Intent(context, ABCDrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles results from the night mode screen and from the app choosers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1112 comes from the night mode preference. The screen recreates itself so that
        // onCreate picks the preference XML again under the new night mode setting. This happens
        // whatever the result code is.
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            // Called after startActivity so that both the closing and the opening animation are
            // suppressed and the restart looks instant.
            overridePendingTransition(0, 0);
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request 33 returns package names. Each name gets a trailing semicolon, so ["a","b"]
            // is stored as "a;b;" and an empty list is stored as an empty string.
            if (requestCode == 33) {
                StringBuffer sb = new StringBuffer();
                if (data != null) {
                    ArrayList<String> pkgArray = data.getStringArrayListExtra("intent_key_apps");
                    for (String pkg : pkgArray) {
                        sb.append(pkg).append(";");
                    }
                }
                String targetPackages = sb.toString();
                try {
                    // Failures while saving the hidden package list are printed and dropped, so
                    // the screen stays open.
                    SettingData.setHideAppsPkg(this, targetPackages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Request 34 returns component names picked for a drawer folder.
            if (requestCode == 34 && data != null) {
                ArrayList<ComponentName> components = data.getParcelableArrayListExtra("intent_key_apps");
                int size = components.size();
                if (size > 0) {
                    // The result intent is reused as the broadcast, so its component extras travel
                    // with the add-folder action. Nothing is sent for an empty selection.
                    data.setAction("com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
                // The folder change is flagged even when the selection was empty.
                SettingData.setDrawerFolderChange(this);
            }
        }
    }

    /**
     * Builds the preference list, styles the list and action bar, and attaches every listener in
     * turn. Steps that need the dynamic grid come after the null check that can end the activity.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night mode switch here controls both the XML choice and the list colors further
        // down.
        boolean isSupportNightMode = SettingData.getNightModeEnable(this);
        // The s10 model uses its own drawer preference layouts
        switch (mModel) {
            case "launcher_model_s10":
                if (isSupportNightMode && SettingData.getNightModeDrawer(this)) {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer_s);
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer_s);
                }
                break;

            default:
                if (isSupportNightMode && SettingData.getNightModeDrawer(this)) {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer);
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer);
                }
        }

        // Finds the platform's "up" view by its id name in the android package. It shows the dark
        // back icon only when night mode is off and the model is launcher_model_normal, and the
        // other icon in every other case.
        ActionBar ab = getActionBar();
        Resources resources = Resources.getSystem();
        int resId = resources.getIdentifier("up", "id", "android");
        if (findViewById(resId) != null) {
            ImageView btnHome = (ImageView) findViewById(resId);
            btnHome.setImageResource(isSupportNightMode || !mModel.equals("launcher_model_normal") ? R.drawable.setting_icon_back : R.drawable.setting_icon_back_black);
        }

        if (ab != null) {
            ab.setTitle(R.string.pref_drawer_title);
        }
        DynamicGrid dynamicGrid =
                LauncherAppState.getInstance().getDynamicGrid();
        // Without a dynamic grid there is no device profile for the grid summaries, so the screen
        // closes. Returning here also skips the receiver and the billing manager, which is why
        // onDestroy checks both for null.
        if (dynamicGrid == null) {
            finish();
            return;
        }
        ListView list = getListView();
        if (list != null) {
            // Removes the horizontal padding from the list and its parent and keeps the vertical
            // padding unchanged.
            list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());

            View parentView = (View) list.getParent();
            if (parentView != null) {
                parentView.setPadding(0, parentView.getPaddingTop(), 0, parentView.getPaddingBottom());
            }
            // In night mode the list gets a 1-pixel divider and a background taken from the
            // setting colors.
            if (isSupportNightMode) {
                list.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                list.setDividerHeight(1);
                list.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        isCharge = AppUtil.isPrimeUser();

        mProfile = dynamicGrid.getDeviceProfile();
        // The portrait grid dialog offers rows from 2 to 10 and columns from 2 to 20, starting at
        // the profile's current counts.
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        if (pref_drawer_grid_size != null) {
            pref_drawer_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    final LayoutInflater layoutInflater = getLayoutInflater();
                    final View layout = layoutInflater.inflate(R.layout.two_number_picker_preference_layout, null);
                    final NumberPicker picker1 = layout.findViewById(R.id.picker1);
                    // isNightMode is inherited from the base activity. When it is set, the picker
                    // text is recolored for the dark theme.
                    if (isNightMode) {
                        Utilities.setNumberPickerTextColor(picker1);
                    }
                    picker1.setMaxValue(10);
                    picker1.setMinValue(2);
                    picker1.setValue(mProfile.allAppsPortraitGridNumRows);

                    TextView text1 = layout.findViewById(R.id.title1);
                    text1.setText(R.string.row);

                    final NumberPicker picker2 = layout.findViewById(R.id.picker2);
                    if (isNightMode) {
                        Utilities.setNumberPickerTextColor(picker2);
                    }
                    picker2.setMaxValue(20);
                    picker2.setMinValue(2);
                    picker2.setValue(mProfile.allAppsPortraitGridNumCols);

                    TextView text2 = layout.findViewById(R.id.title2);
                    text2.setText(R.string.column);

                    final MaterialDialog dialog = new MaterialDialog(ABCDrawerPrefActivity.this);
                    dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title).setContentView(layout).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // On confirm, the picked values are written both to the live profile
                            // and to SettingData, and the summary becomes "rows x columns", for
                            // example "5 x 4".
                            StringBuilder append = new StringBuilder("numRows=").append(picker1.getValue()).append("numColumns=");
                            append.append(picker2.getValue());
                            mProfile.allAppsPortraitGridNumRows = picker1.getValue();
                            mProfile.allAppsPortraitGridNumCols = picker2.getValue();
                            SettingData.setDrawerGridRow(ABCDrawerPrefActivity.this, picker1.getValue());
                            SettingData.setDrawerGridColumn(ABCDrawerPrefActivity.this, picker2.getValue());
                            pref_drawer_grid_size.setSummary(picker1.getValue() + " x " + picker2.getValue());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                    // Returning false leaves the default click handling in place, and the dialog
                    // handles the edit.
                    return false;
                }
            });
        }

        // Same dialog and ranges as the portrait grid, applied to the landscape fields and
        // settings.
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        if (pref_drawer_landscape_grid_size != null) {
            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    final LayoutInflater layoutInflater = getLayoutInflater();
                    final View layout = layoutInflater.inflate(R.layout.two_number_picker_preference_layout, null);
                    final NumberPicker picker1 = layout.findViewById(R.id.picker1);
                    if (isNightMode) {
                        Utilities.setNumberPickerTextColor(picker1);
                    }
                    picker1.setMaxValue(10);
                    picker1.setMinValue(2);
                    picker1.setValue(mProfile.allAppsLandscapeGridNumRows);

                    TextView text1 = layout.findViewById(R.id.title1);
                    text1.setText(R.string.row);

                    final NumberPicker picker2 = layout.findViewById(R.id.picker2);
                    if (isNightMode) {
                        Utilities.setNumberPickerTextColor(picker2);
                    }
                    picker2.setMaxValue(20);
                    picker2.setMinValue(2);
                    picker2.setValue(mProfile.allAppsLandscapeGridNumCols);

                    TextView text2 = layout.findViewById(R.id.title2);
                    text2.setText(R.string.column);

                    final MaterialDialog dialog = new MaterialDialog(ABCDrawerPrefActivity.this);
                    dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title).setContentView(layout).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Updates the in-memory landscape counts, persists them and refreshes
                            // the summary.
                            StringBuilder append = new StringBuilder("numLandscapeRows=").append(picker1.getValue()).append("numLandscapeColumns=");
                            append.append(picker2.getValue());
                            mProfile.allAppsLandscapeGridNumRows = picker1.getValue();
                            mProfile.allAppsLandscapeGridNumCols = picker2.getValue();
                            SettingData.setDrawerLandscapeGridRow(ABCDrawerPrefActivity.this, picker1.getValue());
                            SettingData.setDrawerLandscapeGridColumn(ABCDrawerPrefActivity.this, picker2.getValue());
                            pref_drawer_landscape_grid_size.setSummary(picker1.getValue() + " x " + picker2.getValue());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                    return false;
                }
            });
        }

        // Kept in a field because the slide orientation listener and the initial state below both
        // enable or disable it.
        pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (pref_drawer_enable_quick_A_Z_bar != null) {
            // Only logs an analytics event. Returning true lets the checkbox save its new value.
            pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    EventLogger.logEvent(ABCDrawerPrefActivity.this.getApplicationContext(), "click_enable_a-z");
                    return true;
                }
            });
        }

        // Logs the app suggestions toggle and accepts the change.
        Preference pref_enable_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (pref_enable_suggestions != null) {
            pref_enable_suggestions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    EventLogger.logEvent(ABCDrawerPrefActivity.this.getApplicationContext(), "click_enable_app_suggestion");
                    return true;
                }
            });
        }

        // Logs the chosen sort value as the event parameter. The cast assumes the preference
        // reports a String.
        Preference pref_apps_sort_new_second = findPreference("pref_apps_sort_new_second");
        if (pref_apps_sort_new_second != null) {
            pref_apps_sort_new_second.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    EventLogger.logEvent(ABCDrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_sorting_para", (String) newValue);
                    return true;
                }
            });
        }

        // Opens the app chooser with an empty starting selection. The picked components come back
        // as request 34.
        pref_drawer_folders = findPreference("pref_drawer_folders");
        if (pref_drawer_folders != null) {
            pref_drawer_folders.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    ABCChoseAppsActivity.startActivityForComponentNameResult(ABCDrawerPrefActivity.this, new ArrayList(), getString(R.string.select_drawer_folder_apps_title));
                    return false;
                }
            });
        }

        // Opens the app chooser preselected with the stored hidden-package string, whose picks
        // come back as packages.
        Preference pref_hide_apps = findPreference("pref_hide_apps");
        if (pref_hide_apps != null) {
            pref_hide_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    ABCChoseAppsActivity.startActivityForPackageResult(ABCDrawerPrefActivity.this, SettingData.getHideAppsPkg(ABCDrawerPrefActivity.this), getString(R.string.select_app_to_hide));
                    return false;
                }
            });
        }

        // The transition effect can be changed only when the new slide orientation is exactly
        // "Horizontal", so any other value disables it.
        final IconListPreference pref_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (pref_slide_orientation != null) {
            pref_slide_orientation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    pref_drawer_transition_effect.setEnabled(newValue.toString().equals("Horizontal"));
                    return true;
                }
            });
        }

        // Saves the drawer animation, logs it, and then resets the label color and background
        // style to match.
        pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (pref_drawer_transition_animation != null) {
            pref_drawer_transition_animation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    SettingData.setDrawerTransitionAnimation(ABCDrawerPrefActivity.this, (String) newValue);
                    EventLogger.logEvent(ABCDrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_trans_ani_para", (String) newValue);
                    // Zoom and SlideUp are grouped together. For them, white goes to the label
                    // color preference's a and the second background style value (index 1) is
                    // chosen. Any other animation gets black and the first value (index 0).
                    boolean isZoom = TextUtils.equals((CharSequence) newValue, "Zoom") || TextUtils.equals("SlideUp", (CharSequence) newValue);
                    if (pref_drawer_icon_label_color != null) {
                        ColorPickerPreference colorPickerPreference = pref_drawer_icon_label_color;
                        int color = isZoom ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.black);
                        colorPickerPreference.a(color);
                    }
                    if (pref_drawer_bg_color_style != null) {
                        // Setting the value here does not run the background style's own change
                        // listener, so its preview color is set directly below.
                        pref_drawer_bg_color_style.setValue(isZoom ? getResources().getStringArray(R.array.drawer_bg_color_style_values)[1] : getResources().getStringArray(R.array.drawer_bg_color_style_values)[0]);
                        int previewColor = isZoom ? 1610612736 : -1;
                        if (pref_drawer_bg_color_style != null) {
                            pref_drawer_bg_color_style.setmPreviewColor(previewColor);
                            pref_drawer_bg_color_style.refreshPreviewColor();
                        }
                    }
                    return true;
                }
            });
        }

        // Looked up after the animation listener is created. That listener reads the field when it
        // fires, so it sees this value.
        pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        if (pref_drawer_icon_scale != null) {
            // Stored scale is a fraction. For example 1.0 shows as "100%", and a truncating cast
            // turns 0.95 into 95.
            int drawerIconScalePercent = (int) (SettingData.getDrawerIconScale(this) * 100.0f);
            pref_drawer_icon_scale.setSummary(drawerIconScalePercent + "%");
            pref_drawer_icon_scale.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    final LayoutInflater layoutInflater = getLayoutInflater();
                    // Alias for the preference being edited. The two equality checks below compare
                    // it with the field, which the code never reassigns.
                    final Preference removeOr = pref_drawer_icon_scale;
                    final View layout = layoutInflater.inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = layout.findViewById(R.id.drawerIconSizeseekBar);
                    if (removeOr == pref_drawer_icon_scale) {
                        int percent = (int) (SettingData.getDrawerIconScale(ABCDrawerPrefActivity.this) * 100.0f);
                        seekBar.setProgressDrawable(ContextCompat.getDrawable(ABCDrawerPrefActivity.this, R.drawable.seekbar_nine_background));
                        // Bar max 160 split into 8 steps of 20 gives a 60% to 140% range in 10%
                        // steps. A stored 100% maps to (100-60)/10*20 = 80.
                        seekBar.setMax(160);
                        int partition = seekBar.getMax() / 8;
                        int percentage = (percent - 60) / 10;
                        int currentProgress = percentage * partition;
                        int halfPartition = partition / 2;
                        // Values within half a step of either end are pinned to that end. For
                        // example a stored 60% gives 0, and 140% gives 160.
                        if (currentProgress <= halfPartition) {
                            currentProgress = 0;
                        } else if (currentProgress > seekBar.getMax() - halfPartition) {
                            currentProgress = seekBar.getMax();
                        }
                        seekBar.setProgress(currentProgress);
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Rounds to the nearest step of max/mIconPart = 20. For example 91
                                // has a remainder of 11, which is over 10, so it snaps to 100. A
                                // remainder of exactly 10 rounds down, so 90 snaps to 80. The
                                // setProgress call fires this listener again with progress equal
                                // to mDrawerIconSize, and that stops the loop.
                                if (mDrawerIconSize != progress) {
                                    // Snap the progress to the nearest step
                                    int partition = seekBar.getMax() / mIconPart;
                                    int seekBarProgress = seekBar.getProgress();
                                    int percentage = seekBarProgress / partition;
                                    if (seekBarProgress % partition > partition / 2) {
                                        percentage++;
                                    }
                                    mDrawerIconSize = percentage * partition;
                                    if (mDrawerIconSize <= partition / 2) {
                                        mDrawerIconSize = 0;
                                    } else if (mDrawerIconSize > seekBar.getMax() - (partition / 2)) {
                                        mDrawerIconSize = seekBar.getMax();
                                    }
                                    seekBar.setProgress(mDrawerIconSize);
                                }
                            }

                            @Override
                            public final void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public final void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        final MaterialDialog dialog = new MaterialDialog(ABCDrawerPrefActivity.this);
                        dialog.setTitle(R.string.pref_icon_scale_title).setContentView(layout).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Converts the snapped progress back to a percent. For example 80
                                // gives step 4, and 4*10+60 = 100%. A half-step remainder rounds
                                // up here, unlike in the live snapping. The result is clamped to
                                // 60 to 140.
                                int partition = seekBar.getMax() / 8;
                                int seekBarProgress = seekBar.getProgress();
                                int percentage = seekBarProgress / partition;
                                if (seekBarProgress % partition >= partition / 2) {
                                    percentage++;
                                }
                                int percent = (percentage * 10) + 60;
                                if (percent <= 60) {
                                    percent = 60;
                                } else if (percent >= 140) {
                                    percent = 140;
                                }
                                if (removeOr == pref_drawer_icon_scale) {
                                    // Stored as a fraction, so 100% is saved as 1.0.
                                    SettingData.setDrawerIconScale(ABCDrawerPrefActivity.this, (float) (percent / 100.0d));
                                }
                                removeOr.setSummary(percent + "%");
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                    }
                    return false;
                }
            });
        }

        // Text size uses five stored levels, 70, 90, 105, 130 and 150 percent, shown as 60, 80,
        // 100, 120 and 140 percent.
        this.pref_drawer_text_size = findPreference("pref_drawer_text_size");
        final Preference removeOr = pref_drawer_text_size;
        if (removeOr != null) {
            int percent = (int) (SettingData.getDrawerTextSize(this) * 100.0f);
            // The shown size is 10 below the stored one, except stored sizes in (100, 105] which show as 100
            int shownPercent = percent <= 100 || percent > 105 ? percent - 10 : 100;
            this.pref_drawer_text_size.setSummary(shownPercent + "%");
            this.pref_drawer_text_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    final LayoutInflater layoutInflater = getLayoutInflater();
                    final Preference removeOr = pref_drawer_text_size;
                    final View layout = layoutInflater.inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = layout.findViewById(R.id.drawerIconSizeseekBar);
                    // The bar's max comes from the inflated layout, because this dialog does not
                    // set it. Each stored level maps to a quarter of that max. A stored percent
                    // above 150 is used as the raw progress.
                    int percent = (int) (SettingData.getDrawerTextSize(ABCDrawerPrefActivity.this) * 100.0f);
                    int max = seekBar.getMax() / 4;
                    int currentProgress = percent;
                    if (percent <= 70) {
                        currentProgress = 0;
                    } else if (percent <= 90) {
                        currentProgress = max;
                    } else if (percent <= 105) {
                        currentProgress = max * 2;
                    } else if (percent <= 130) {
                        currentProgress = max * 3;
                    } else if (percent <= 150) {
                        currentProgress = seekBar.getMax();
                    }
                    seekBar.setProgress(currentProgress);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Same snapping as the icon bar, but with mTitlePart = 4 steps, so the
                            // bar stops at 0, 1/4, 1/2, 3/4 and full.
                            if (mDrawerTitleSize != progress) {
                                // Snap the progress to the nearest step
                                int partition = seekBar.getMax() / mTitlePart;
                                int seekBarProgress = seekBar.getProgress();
                                int percentage = seekBarProgress / partition;
                                if (seekBarProgress % partition > partition / 2) {
                                    percentage++;
                                }
                                mDrawerTitleSize = percentage * partition;
                                if (mDrawerTitleSize <= partition / 2) {
                                    mDrawerTitleSize = 0;
                                } else if (mDrawerTitleSize > seekBar.getMax() - (partition / 2)) {
                                    mDrawerTitleSize = seekBar.getMax();
                                }
                                seekBar.setProgress(mDrawerTitleSize);
                            }
                        }

                        @Override
                        public final void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public final void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    final MaterialDialog dialog = new MaterialDialog(ABCDrawerPrefActivity.this);
                    dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(layout).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Maps progress bands centred on each quarter to the stored level. If
                            // the bar's max were 100, then max is 25, and progress 50 lies in (37,
                            // 62] and stores 1.05. Progress above the bar's max would be stored
                            // raw.
                            int max = seekBar.getMax() / 4;
                            int seekBarProgress = seekBar.getProgress();
                            double d = seekBarProgress >= 0 && seekBarProgress <= max / 2 ? 70 : (seekBarProgress <= max / 2 || seekBarProgress > (max * 3) / 2) ? (seekBarProgress <= (max * 3) / 2 || seekBarProgress > (max * 5) / 2) ? (seekBarProgress <= (max * 5) / 2 || seekBarProgress > (max * 7) / 2) ? (seekBarProgress <= (max * 7) / 2 || seekBarProgress > seekBar.getMax()) ? seekBarProgress : 150 : 130 : 105 : 90;
                            SettingData.setDrawerTextSize(ABCDrawerPrefActivity.this, (float) (d / 100.0d));
                            // Same bands, giving the shown percent, which is 10 less than the
                            // stored level except for the band stored as 105, which shows 100.
                            int i = seekBarProgress >= 0 && seekBarProgress <= max / 2 ? 60 : (seekBarProgress <= max / 2 || seekBarProgress > (max * 3) / 2) ? (seekBarProgress <= (max * 3) / 2 || seekBarProgress > (max * 5) / 2) ? (seekBarProgress <= (max * 5) / 2 || seekBarProgress > (max * 7) / 2) ? (seekBarProgress <= (max * 7) / 2 || seekBarProgress > seekBar.getMax()) ? seekBarProgress : 140 : 120 : 100 : 80;
                            removeOr.setSummary(i + "%");
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                    return false;
                }
            });
        }

        // The background style's preview starts from the stored drawer background color and is
        // updated when a style is picked.
        pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            int previewColor = SettingData.getDrawerBgColor(this);
            pref_drawer_bg_color_style.setmPreviewColor(previewColor);
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference p, Object newValue) {
                    // The default preview color stays in place for "Blur wallpaper". Light, Dark
                    // and Transparent each pass a fixed value to the label color preference's a
                    // and pick their own preview color.
                    int previewColor = -16777216;
                    if (TextUtils.equals("Light", (CharSequence) newValue)) {
                        pref_drawer_icon_label_color.a(-16777216);
                        previewColor = -855310;
                    } else if (TextUtils.equals("Dark", (CharSequence) newValue)) {
                        pref_drawer_icon_label_color.a(-1);
                        previewColor = 1610612736;
                    } else if (TextUtils.equals("Transparent", (CharSequence) newValue)) {
                        pref_drawer_icon_label_color.a(-1);
                        previewColor = 16777215;
                    } else if (TextUtils.equals("Blur wallpaper", (CharSequence) newValue)) {
                        pref_drawer_icon_label_color.a(-1);
                    } else {
                        // Any other style value builds a color picker for the
                        // "pref_drawer_bg_color" key, seeded with the stored custom color.
                        ColorPickerPreference preference = new ColorPickerPreference(ABCDrawerPrefActivity.this);
                        preference.setKey("pref_drawer_bg_color");
                        preference.b(true);
                        preference.a(true);
                        preference.a(SettingData.getDrawerCustomBgColor(ABCDrawerPrefActivity.this));
                        preference.a();
                        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                                SettingData.setDrawerIconBgColor(ABCDrawerPrefActivity.this, (Integer) newValue);
                                if (pref_drawer_bg_color_style != null) {
                                    pref_drawer_bg_color_style.setmPreviewColor((Integer) newValue);
                                    pref_drawer_bg_color_style.refreshPreviewColor();
                                }
                                return true;
                            }
                        });
                        previewColor = -1;
                    }
                    if (pref_drawer_bg_color_style != null) {
                        pref_drawer_bg_color_style.setmPreviewColor(previewColor);
                    }
                    return true;
                }
            });
        }

        // Opens the night mode screen with request 1112, so that returning from it recreates this
        // screen through onActivityResult.
        this.pref_night_mode_prompt_title = findPreference("pref_night_mode_prompt_title");
        if (this.pref_night_mode_prompt_title != null) {
            this.pref_night_mode_prompt_title.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference p) {
                    try {
                        Intent intent = new Intent(ABCDrawerPrefActivity.this, ABCNightModePreActivity.class);
                        startActivityForResult(intent, 1112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

        // Only non-prime users get the prime click handler on the folders preference. The prime
        // layout setup runs for every user.
        if (!isCharge) {
            LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);
        }
        LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);

        // Initial state matches the slide orientation rule: the transition effect is enabled only
        // when the stored orientation is not vertical.
        pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
        if (pref_drawer_enable_quick_A_Z_bar != null) {
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
        }
        // Shows the profile's current grids, for example "5 x 4". These run after the null check
        // on the dynamic grid, which guarantees mProfile is set.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        if (pref_drawer_folders != null) {
            pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
        }

        // Shows the up arrow without the app icon. A tap on it reaches onOptionsItemSelected as
        // android.R.id.home.
        ActionBar ab1 = getActionBar();
        if (ab1 != null) {
            ab1.setHomeButtonEnabled(true);
            ab1.setDisplayHomeAsUpEnabled(true);
            ab1.setDisplayShowHomeEnabled(false);
        }

        // On a purchase-failure broadcast, the failure is passed to BillingHelper with this
        // screen's billing manager. Intents that arrive before the manager exists are ignored.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                if (mBillingManager != null) {
                    BillingHelper.handlePurchaseFail(ABCDrawerPrefActivity.this, mBillingManager);
                }
            }
        };
        // The action is this class's name followed by the failure suffix, so only broadcasts aimed
        // at this screen match.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ABCDrawerPrefActivity.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT"));

        // Created last, after every preference is wired. It reports back through
        // onPurchasesUpdated.
        mBillingManager = new BillingManager(this, this);


    }

    /**
     * Releases what onCreate set up. Both fields are null-checked because onCreate can return
     * before creating them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            try {
                // Exceptions from unregistering are swallowed, so the billing manager below is
                // still destroyed.
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }

        if (mBillingManager != null)
            mBillingManager.destroy();
    }

    /**
     * The action bar home button closes this screen. Every other menu item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks for a purchased prime item in the update. A null list is ignored.
     */
    @Override
    public final void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                // Only purchases whose state is PURCHASED and whose SKU is exactly
                // "ss_launcher_prime_key" count. Pending or other purchases change nothing.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && TextUtils.equals(purchase.getSku(), "ss_launcher_prime_key")) {
                    BillingHelper.onPrimePurchased(this.getApplicationContext());
                    isCharge = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
