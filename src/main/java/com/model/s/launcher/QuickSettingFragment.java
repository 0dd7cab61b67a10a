/*
 * Drives one page of a multi-page quick-setup flow. onCreateView takes the page number from the
 * fragment arguments. onViewCreated combines that number with the Utilities flags and the literal
 * package checks to choose which option blocks of the shared layout to show, and which radio to
 * preselect from SettingData. Clicks return through onClick: on the left/right pages it writes the
 * choice at once through saveSetting, while on the theme, drawer-style and icon-size pickers it
 * only records the choice in public selected* fields. The final page asks getDefaultLauncherTitle
 * whether this app is already the home activity and sets the public isDefault flag; onViewCreated
 * must run before any click, since it assigns every view, mContext and res.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.model.s.analytics.EventLogger;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * Each page instance shows a subset of several blocks from quick_setting_fragment: a two-choice
 * block, a set-default block, an icon-size block, a theme picker and a drawer-style picker. Which
 * ones are visible depends on the flow and on currentStep.
 */
public final class QuickSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Container of the left/right choice; onViewCreated hides it first and only the pages that use
     * it make it visible again.
     */
    private View twoOptionsView;
    /**
     * Page heading; each page sets its text from a string resource, and a few pages leave the
     * layout's own text.
     */
    private TextView chooseStyle;
    /**
     * Hint icon; a click shows a toast whose text depends on the flow and on currentStep.
     */
    private ImageView styleToast;
    private LinearLayout leftSelect;
    private LinearLayout rightSelect;
    /**
     * onClick keeps these two radios exclusive by checking one and clearing the other itself;
     * onViewCreated may flip them to the right-hand option to reflect the stored setting.
     */
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;

    //set default layout
    private View setDefaultView;
    /**
     * With setLater it forms the pair that decides isDefault on the last page of every flow.
     */
    private RadioButton setDefault;
    /**
     * A checked-change listener attached at the end of onViewCreated clears isDefault whenever
     * this radio becomes checked.
     */
    RadioButton setLater;
    private View defaultContainer;
    private View laterContainer;
    /**
     * On display it is true only when the current home activity's label differs from
     * application_name. The check_default and check_later clicks and the setLater listener change
     * it afterwards; it stays false on pages without the set-default block.
     */
    public boolean isDefault;

    //icon size layout
    private View iconSizeView;
    private View iconSizeContainer;
    /**
     * Preview that the size clicks swap between the small, normal and large drawables.
     */
    private ImageView iconSizeImageView;
    private LinearLayout smallContainer;
    private LinearLayout normalContainer;
    private LinearLayout largeContainer;
    /**
     * The three size radios; every size click checks one and clears the other two, so exactly one
     * stays checked after a click.
     */
    private RadioButton largeIcon;
    private RadioButton normalIcon;
    private RadioButton smallIcon;

    //select theme & drawer style
    private View iconThemeView;
    private View drawerStyleView;
    /**
     * Theme preview, swapped by the theme-row clicks and by the initial selection in the
     * kingking/s8 flow.
     */
    private ImageView selectThemeImageView;
    private View oThemeContainer;
    private View s8ThemeContainer;
    private View iOSThemeContainer;

    private View horizontalContainer;
    private View verticalContainer;
    private View verticalCategoryContainer;

    /**
     * Theme radios; like the size radios, each row click checks one and clears the other two.
     */
    private RadioButton oTheme;
    private RadioButton s8Theme;
    private RadioButton iOSTheme;

    private ImageView drawerStyleImageView;
    /**
     * Drawer-style radios, handled in the same one-of-three way as the theme radios.
     */
    private RadioButton horizontal;
    private RadioButton vertical;
    private RadioButton verticalCategory;

    /**
     * Page number from the arguments, or 0 if there are none. Its meaning depends on the flow:
     * step 2, for example, is the drawer colour page in the ol/ppl flow but the icon-size page
     * when Utilities.IS_S8_LAUNCHER is set.
     */
    private int currentStep;

    /**
     * Cached in onViewCreated from the host activity; onClick's hint branch reads it, so it is
     * only usable after the view has been created.
     */
    private Resources res;
    private Context mContext;
    /**
     * True after the right option was last clicked and false after the left one. It starts false
     * and is never seeded from stored settings, so it only reflects clicks on this page instance.
     */
    private boolean isChange = false;

    /**
     * Finds the launcher activity whose names match the given pairs and returns its label, or null
     * if none matches. The first pair is the home activity's application-level package and
     * Application class name; the second is the activity's own package and class. The query runs
     * only when all four names are non-null; otherwise the method returns null right away.
     */
    private String getDefaultLauncherTitle(String defaultResolverPackageName,
                                           String defaultResolverClassName,
                                           String otherResolverPackageName,
                                           String otherResolverClassName) {
        // The three ifs below overwrite one another, so their order matters. match ends as 1 when
        // only the default pair is complete, 2 when only the other pair is complete, and 3 when
        // both pairs are complete or neither is. Example: with the default pair complete and
        // otherResolverClassName null, the first if gives 3, the second gives 1 and the third is
        // skipped, so match is 1.
        int match;
        if ((defaultResolverPackageName != null && defaultResolverClassName != null)
                || otherResolverPackageName == null
                || otherResolverClassName == null) {
            match = 3;
        } else {
            match = 2;
        }

        if (defaultResolverClassName != null
                && defaultResolverPackageName != null
                && (otherResolverClassName == null
                || otherResolverPackageName == null)) {
            match = 1;
        }

        if (defaultResolverClassName != null
                && defaultResolverPackageName != null
                && otherResolverClassName != null
                && otherResolverPackageName != null) {
            match = 3;
        }

        // Lists every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER and compares each
        // one against the given names; the first hit in the returned order decides the result.
        if (defaultResolverClassName != null
                && defaultResolverPackageName != null
                && otherResolverClassName != null
                && otherResolverPackageName != null) {
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager pm = null;
            List<ResolveInfo> launcherList = null;
            // getActivity() returns null while the fragment is detached. That failure, like any
            // PackageManager failure, is swallowed and leaves pm or launcherList null, so the loop
            // is skipped and the method returns null.
            try {
                pm = getActivity().getPackageManager();
                launcherList = pm.queryIntentActivities(mainIntent, 0);

            } catch (Exception e) {
            }

            // A failed query and an empty list both fall through to the null return.
            if (pm != null && launcherList != null) {
                final int size = launcherList.size();
                for (int i = 0 ; i < size ; i++) {
                    ResolveInfo resolveInfo = launcherList.get(i);
                    // Null entries are skipped rather than ending the search.
                    if (resolveInfo == null) continue;

                    // All four names are non-null at this point, so match holds 3 and the case
                    // below is the one that compares entries.
                    switch (match) {
                        case 1:
                            // Compares against the entry's applicationInfo, the same level the
                            // first two arguments were taken from.
                            if (defaultResolverClassName.equals(resolveInfo.activityInfo.applicationInfo.className)
                                    && defaultResolverPackageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                                final String text = resolveInfo.activityInfo.loadLabel(pm).toString();
                                return text;
                            }
                            break;
                        case 2:
                            // Compares against the activity's own class and package, the level of
                            // the last two arguments.
                            if (otherResolverClassName.equals(resolveInfo.activityInfo.name)
                                    && otherResolverPackageName.equals(resolveInfo.activityInfo.packageName)) {
                                final String text = resolveInfo.activityInfo.loadLabel(pm).toString();
                                return text;
                            }
                            break;
                        case 3: {
                            // An entry matches if either pair matches it, and the first matching
                            // entry's label is returned as a String.
                            if ((defaultResolverClassName.equals(resolveInfo.activityInfo.applicationInfo.className)
                                    && defaultResolverPackageName.equals(resolveInfo.activityInfo.applicationInfo.packageName))
                                    ||
                                    (otherResolverClassName.equals(resolveInfo.activityInfo.name)
                                            && otherResolverPackageName.equals(resolveInfo.activityInfo.packageName))) {
                                final String text = resolveInfo.activityInfo.loadLabel(pm).toString();
                                return text;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Reached when a name is missing, the query failed or nothing matched. Callers then
        // compare null against application_name, which gives false, so setDefault is preselected.
        return null;
    }

    // Save the default option based on location
    private void saveSetting(int currentStep, boolean isLeftSelected){
        // Writes the choice of a two-option page straight to SettingData, so it takes effect on
        // the click itself rather than later. The branch is picked by the same literal package
        // checks and Utilities flags as onViewCreated, and the step selects which setting to
        // write. A step with no case writes nothing. The parameter shadows the field, but onClick
        // always passes the field's value.
        if (TextUtils.equals("com.model.s10.launcher", "com.launcher.ol")) {
            // In this branch every write is paired with an EventLogger event, so each click both
            // stores and logs.
            if (currentStep == 1) {
                if (isLeftSelected) {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.androidO");
                    EventLogger.logEvent(mContext, "quickset_theme_o");
                } else {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.androidO_round");
                    EventLogger.logEvent(mContext, "quickset_theme_round");
                }
            }
            if (currentStep == 2) {
                if (isLeftSelected) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    EventLogger.logEvent(mContext, "quickset_drawer_dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    EventLogger.logEvent(mContext, "quickset_drawer_light");
                }
            }
            if (currentStep == 3) {
                if (isLeftSelected) {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                    EventLogger.logEvent(mContext, "quickset_animation_slideup");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                    EventLogger.logEvent(mContext, "quickset_animation_circle");
                }
            }
            // Step 4 sets two settings together: the search bar background value and the dock
            // background flag. onViewCreated checks the right radio in this branch when the stored
            // value is 0, which is the value the right option writes.
            if (currentStep == 4) {
                if (isLeftSelected) {
                    SettingData.setSearchBarBg(mContext, 1);
                    EventLogger.logEvent(mContext, "quickset_search_pixel");
                    SettingData.setDockBgEnable(mContext,true);
                } else {
                    SettingData.setSearchBarBg(mContext, 0);
                    EventLogger.logEvent(mContext, "quickset_search_classic");
                    SettingData.setDockBgEnable(mContext,false);
                }
            }
        } else if (Utilities.IS_NN_LAUNCHER) {
            if (currentStep == 1) {
                if (isLeftSelected) {
                    SettingData.setDrawerOrientation(mContext, "N Style");
                } else {
                   SettingData.setDrawerOrientation(mContext, "Horizontal");
                }
            }
            if (currentStep == 2) {
                if (isLeftSelected) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                }
            }
            if (currentStep == 3) {
                if (isLeftSelected) {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                }
            }
        } else if (Utilities.IS_S8_LAUNCHER) {
            if (currentStep == 1) {
                if (isLeftSelected) {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.s8.unity");
                } else {
                   SettingData.setThemePackageName(mContext, "com.model.s10.launcher.s8");
                }
            }
        } else if (Utilities.IS_IOS_LAUNCHER) {
            if (currentStep == 1) {
                if (isLeftSelected) {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.ios");
                } else {
                   SettingData.setThemePackageName(mContext, "com.model.s10.launcher.androidL");
                }
            }
        } else if (TextUtils.equals("com.model.s10.launcher", "com.launcher.ppl")) {
            if (currentStep == 1) {
                if (isLeftSelected) {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.androidP");
                    EventLogger.logEvent(mContext, "quickset_theme_o");
                } else {
                    SettingData.setThemePackageName(mContext, "com.model.s10.launcher.androidO_round");
                    EventLogger.logEvent(mContext, "quickset_theme_round");
                }
            }
            if (currentStep == 2) {
                if (isLeftSelected) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    EventLogger.logEvent(mContext, "quickset_drawer_dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    EventLogger.logEvent(mContext, "quickset_drawer_light");
                }
            }
            if (currentStep == 3) {
                if (isLeftSelected) {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                    EventLogger.logEvent(mContext, "quickset_animation_slideup");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                    EventLogger.logEvent(mContext, "quickset_animation_circle");
                }
            }
            // onViewCreated checks the right radio in this branch when the stored search bar value
            // is 3, the value written below for the right option.
            if (currentStep == 4) {
                if (isLeftSelected) {
                    SettingData.setSearchBarBg(mContext, 0);
                    EventLogger.logEvent(mContext, "quickset_search_classic");
                    SettingData.setDockBgEnable(mContext,false);
                } else {
                    SettingData.setSearchBarBg(mContext, 3);
                    EventLogger.logEvent(mContext, "quickset_search_pixel");
                    SettingData.setDockBgEnable(mContext,true);
                }
            }
        }
    }

    public final boolean isChange() {
        return isChange;
    }

    /**
     * Choices from the picker pages, kept only in memory. onClick and onViewCreated set them, but
     * this class never writes them to SettingData. The initial values apply when the matching
     * picker page was never shown.
     */
    public String selectedTheme = "com.model.s10.launcher.androidO";
    public String selectedDrawerStyle = "Horizontal";
    /**
     * Scale factor of the chosen size: 0.9 small, 1.0 normal, 1.1 large.
     */
    public float selectedIconSize = 1.0f;

    /**
     * Dispatches every click registered in onViewCreated by view id. Each case returns once it has
     * handled the click, and unknown ids reach the default and do nothing. The left/right cases
     * persist at once through saveSetting, while the picker cases only update the preview, the
     * radios and one selected* field.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            // Shows a short hint for the current page. The step-to-string mapping follows each
            // flow's page order: in the S8/iOS flow, step 2 is icon size and uses
            // quick_set_fourth_toast, and step 3 uses the default-launcher hint. A step beyond the
            // flow's range shows nothing.
            case R.id.style_toast: {
                if (TextUtils.equals("com.model.s10.launcher", "com.launcher.ol")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_first_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_second_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_third_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_fourth_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 5) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_toast), Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("com.model.s10.launcher", "com.launcher.ppl")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_first_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_second_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_third_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_fourth_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 5) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_toast), Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("com.model.s10.launcher", "com.launcher.nl")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_first_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_second_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_third_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_fourth_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 5) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_toast), Toast.LENGTH_SHORT).show();
                    }
                } else if (Utilities.IS_S8_LAUNCHER || Utilities.IS_IOS_LAUNCHER) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_first_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_fourth_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_toast), Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("com.model.s10.launcher", "com.launcher.kingking")  || TextUtils.equals("com.model.s10.launcher", "com.s8.launcher")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext, res.getString(R.string.quick_theme_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext, res.getString(R.string.quick_drawer_style_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext, res.getString(R.string.quick_icon_size_toast), Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext, res.getString(R.string.quick_set_default_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            //left
            case R.id.left_select: {
                // The handler clears the other radio itself so that only one stays checked.
                if (rightRadio.isChecked()) {
                    rightRadio.setChecked(false);
                }
                leftRadio.setChecked(true);
                // Saves on every click, even when left was already checked, so repeated clicks
                // rewrite the same value; in the branches that log, they also log the event again.
                saveSetting(currentStep,true);
                isChange = false;
                return;
            }
            case R.id.right_select: {
                 if (leftRadio.isChecked()) {
                    leftRadio.setChecked(false);
                }
                rightRadio.setChecked(true);
                saveSetting(currentStep,false);
                // Marks that the right-hand option was the last one chosen; the left case resets
                // it to false.
                isChange = true;
                return;
            }
            case R.id.check_default: {
                // Nothing is stored here; only the radios and the public isDefault flag change.
                setDefault.setChecked(true);
                setLater.setChecked(false);
                isDefault = true;
                return;
            }
            case R.id.check_later:{
                // Checking setLater also fires its listener, which clears isDefault as well, so
                // both paths agree.
                setDefault.setChecked(false);
                setLater.setChecked(true);
                isDefault = false;
                return;
            }
            // Each size row shows its preview, keeps exactly one radio checked and records its
            // scale. Example: tapping the small row leaves selectedIconSize at 0.9 whatever the
            // stored scale was.
            case R.id.ll_icon_size_small: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_small);
                smallIcon.setChecked(true);
                normalIcon.setChecked(false);
                largeIcon.setChecked(false);
                selectedIconSize = 0.9f;
                return;
            }
            case R.id.ll_icon_size_normal: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_normal);
                smallIcon.setChecked(false);
                normalIcon.setChecked(true);
                largeIcon.setChecked(false);
                selectedIconSize = 1.0f;
                return;
            }
            case R.id.ll_icon_size_large: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_large);
                smallIcon.setChecked(false);
                normalIcon.setChecked(false);
                largeIcon.setChecked(true);
                selectedIconSize = 1.1f;

                return;
            }
            // The o-theme row records the androidL package, the same package onViewCreated falls
            // back to when the stored theme matches none of the rows.
            case R.id.ll_select_theme_o: {
                selectThemeImageView.setImageResource(R.drawable.ic_android_o_theme);
                oTheme.setChecked(true);
                s8Theme.setChecked(false);
                iOSTheme.setChecked(false);
                selectedTheme = "com.model.s10.launcher.androidL";
                return;
            }
            case R.id.ll_select_theme_s8: {
                selectThemeImageView.setImageResource(R.drawable.ic_s8_theme);
                oTheme.setChecked(false);
                s8Theme.setChecked(true);
                iOSTheme.setChecked(false);
                selectedTheme = "com.model.s10.launcher.s8.unity";
                return;
            }
            case R.id.ll_select_theme_ios: {
                selectThemeImageView.setImageResource(R.drawable.ic_ios_theme);
                oTheme.setChecked(false);
                s8Theme.setChecked(false);
                iOSTheme.setChecked(true);
                selectedTheme = "com.model.s10.launcher.ios";
                return;
            }
            // selectedDrawerStyle stores the resource string, the same form onViewCreated compares
            // the stored orientation against in the kingking/s8 flow.
            case R.id.ll_drawer_style_horizontal: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_horizontal);
                horizontal.setChecked(true);
                vertical.setChecked(false);
                verticalCategory.setChecked(false);
                selectedDrawerStyle = getResources().getString(R.string.pref_drawer_orientation_horizontal);

                return;
            }
            case R.id.ll_drawer_style_vertical: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical);
                horizontal.setChecked(false);
                vertical.setChecked(true);
                verticalCategory.setChecked(false);
                selectedDrawerStyle = getResources().getString(R.string.pref_drawer_orientation_vertical);

                return;
            }
            case R.id.ll_drawer_style_vertical_category: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical_sections);
                horizontal.setChecked(false);
                vertical.setChecked(false);
                verticalCategory.setChecked(true);
                selectedDrawerStyle = getResources().getString(R.string.pref_drawer_orientation_vertical_category);

                return;
            }
            default:
                break;
        }
    }

    /**
     * Reads the page number before inflating. Without arguments currentStep stays 0, which no
     * branch of onViewCreated handles, so the page keeps the layout's visibility except for the
     * two-option block, which is hidden.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            currentStep = args.getInt("quick_setting_current_page_key");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.quick_setting_fragment, container, false);
    }

    /**
     * Binds the views, attaches the picker-row listeners and then fills the page for currentStep
     * from the stored settings. The left/right rows, the hint icon and the setLater listener are
     * attached only at the end, after the initial checked states are set.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        twoOptionsView = view.findViewById(R.id.two_options_container);
        chooseStyle = (TextView) view.findViewById(R.id.choose_style);
        styleToast = (ImageView) view.findViewById(R.id.style_toast);
        leftSelect = (LinearLayout) view.findViewById(R.id.left_select);
        rightSelect = (LinearLayout) view.findViewById(R.id.right_select);
        leftRadio = (RadioButton) view.findViewById(R.id.left_radio);
        rightRadio = (RadioButton) view.findViewById(R.id.right_radio);
        leftStyleShow = (ImageView) view.findViewById(R.id.left_style_show);
        rightStyleShow = (ImageView) view.findViewById(R.id.right_style_show);

        //set default
        setDefaultView = view.findViewById(R.id.set_default_container);
        setDefault = view.findViewById(R.id.rb_set_default);
        setLater = view.findViewById(R.id.rb_later);
        defaultContainer = view.findViewById(R.id.check_default);
        laterContainer = view.findViewById(R.id.check_later);
        // The set-default rows, size rows, theme rows and drawer rows get their listeners here,
        // before the page is filled, but onClick reads currentStep only for the left/right and
        // hint cases.
        defaultContainer.setOnClickListener(this);
        laterContainer.setOnClickListener(this);

        //icon Size
        iconSizeView = view.findViewById(R.id.icon_size_setting_container);
        iconSizeContainer = view.findViewById(R.id.icon_size_container);
        iconSizeImageView = view.findViewById(R.id.iv_icon_size);
        smallContainer = view.findViewById(R.id.ll_icon_size_small);
        normalContainer = view.findViewById(R.id.ll_icon_size_normal);
        largeContainer = view.findViewById(R.id.ll_icon_size_large);

        smallContainer.setOnClickListener(this);
        normalContainer.setOnClickListener(this);
        largeContainer.setOnClickListener(this);

        largeIcon = view.findViewById(R.id.rb_large);
        normalIcon = view.findViewById(R.id.rb_normal);
        smallIcon = view.findViewById(R.id.rb_small);

        // Hidden first; the pages that use the two choices set it back to visible inside their
        // branch.
        twoOptionsView.setVisibility(View.GONE);

        //select theme and drawer style
        iconThemeView = view.findViewById(R.id.select_theme_container);
        drawerStyleView = view.findViewById(R.id.drawer_style_setting_view);
        selectThemeImageView = view.findViewById(R.id.iv_select_theme);
        oThemeContainer = view.findViewById(R.id.ll_select_theme_o);
        s8ThemeContainer = view.findViewById(R.id.ll_select_theme_s8);
        iOSThemeContainer = view.findViewById(R.id.ll_select_theme_ios);

        oThemeContainer.setOnClickListener(this);
        s8ThemeContainer.setOnClickListener(this);
        iOSThemeContainer.setOnClickListener(this);

        horizontalContainer = view.findViewById(R.id.ll_drawer_style_horizontal);
        verticalContainer = view.findViewById(R.id.ll_drawer_style_vertical);
        verticalCategoryContainer = view.findViewById(R.id.ll_drawer_style_vertical_category);

        horizontalContainer.setOnClickListener(this);
        verticalContainer.setOnClickListener(this);
        verticalCategoryContainer.setOnClickListener(this);

        oTheme = view.findViewById(R.id.rb_o_theme);
        s8Theme = view.findViewById(R.id.rb_s8_theme);
        iOSTheme = view.findViewById(R.id.rb_ios_theme);

        drawerStyleImageView = view.findViewById(R.id.iv_drawer_style);
        horizontal = view.findViewById(R.id.rb_horizontal);
        vertical = view.findViewById(R.id.rb_vertical);
        verticalCategory = view.findViewById(R.id.rb_vertical_category);

        // Set before the branches below use them, and before any click can reach onClick or
        // saveSetting, which pass mContext to SettingData and Toast.
        mContext = getActivity();
        res = mContext.getResources();

        // This flow has five pages: theme, drawer colour, drawer animation, search bar and default
        // launcher. Pages 1 to 4 show the two-option block and hide the set-default block. Each
        // reads the stored value and checks the right radio only when it equals what the right
        // option would write; otherwise the radios keep the layout's state.
        if (TextUtils.equals("com.model.s10.launcher", "com.launcher.ol") || TextUtils.equals("com.model.s10.launcher", "com.launcher.ppl")) {
            if (currentStep == 1) {
                chooseStyle.setText(res.getString(R.string.quick_set_style_first));
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));

                // androidO_round is the package the right option writes on step 1 in both the ol
                // and ppl branches of saveSetting.
                if (SettingData.getThemePackageName(mContext).equals("com.model.s10.launcher.androidO_round")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }

            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_set_style_second));
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_2);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_2);
                leftRadio.setText(res.getString(R.string.quick_set_second_left));
                rightRadio.setText(res.getString(R.string.quick_set_second_right));
                // Light is what the right option writes on step 2; any other stored colour leaves
                // the layout's radio state.
                if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }

            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_set_style_third));
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_3);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_3);
                leftRadio.setText(res.getString(R.string.quick_set_third_left));
                rightRadio.setText(res.getString(R.string.quick_set_third_right));

                // Circle is what the right option writes on step 3 in the ol and ppl branches.
                if (SettingData.getDrawerTransitionAnimation(mContext).equals("Circle")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }

            } else if (currentStep == 4) {
                chooseStyle.setText(res.getString(R.string.quick_set_style_fourth));
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_4);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_4);
                leftRadio.setText(res.getString(R.string.quick_set_fourth_left));
                rightRadio.setText(res.getString(R.string.quick_set_fourth_right));

                // The right radio is checked for a stored value of 0 under ol or 3 under ppl, the
                // values saveSetting writes for the right option in each branch.
                int currentSearchBar = SettingData.getSearchBarBg(mContext);
                if ((TextUtils.equals("com.model.s10.launcher", "com.launcher.ol") && currentSearchBar == 0) || (TextUtils.equals("com.model.s10.launcher", "com.launcher.ppl") && currentSearchBar == 3)) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }

            } else if (currentStep == 5) {
                twoOptionsView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));

                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // With flags 0 this returns the single best match for the home intent; when no
                // default home is set, that can be the system chooser, whose label then differs
                // from application_name.
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(
                        intent, 0);
                // The first two arguments are taken at application level and the last two at
                // activity level, matching the two pairs getDefaultLauncherTitle compares.
                String title = getDefaultLauncherTitle(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);

                // If the resolved label equals application_name, setLater is preselected and
                // isDefault is false; otherwise setDefault is preselected and isDefault is true.
                // Example: with no matching launcher entry the title is null, equals returns
                // false, and setDefault ends up checked.
                if (getResources().getString(R.string.application_name).equals(title)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_S8_LAUNCHER) {
            if (currentStep == 1) {
                chooseStyle.setText(res.getString(R.string.quick_set_style_first));
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));

                String currentTheme = SettingData.getThemePackageName(getActivity());
                if (TextUtils.equals(currentTheme,"com.model.s10.launcher.s8.unity")) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else if (TextUtils.equals(currentTheme,"com.model.s10.launcher.s8")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                // Shows only the icon-size block and preselects the radio for the stored scale;
                // the other blocks are hidden explicitly.
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);

                // The stored scale is bucketed: exactly 1.0 gives normal, anything below gives
                // small (0.9) and anything above gives large (1.1). For example, a stored 1.2
                // checks large and sets selectedIconSize to 1.1. The final else runs only for NaN,
                // where every comparison is false, and relies on normalIcon having been checked
                // just before.
                final float desktopIconScale = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (desktopIconScale == 1.0f) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (desktopIconScale < 1.0f) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (desktopIconScale > 1.0f) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 3) {
                // Same default-launcher check as the ol/ppl flow, here on step 3 with the
                // icon-size and picker blocks hidden explicitly.
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);

                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(
                        intent, 0);
                String title = getDefaultLauncherTitle(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);

                if (getResources().getString(R.string.application_name).equals(title)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_NN_LAUNCHER) {
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
            } else if (currentStep == 2) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_2);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_2);
                leftRadio.setText(res.getString(R.string.quick_set_second_left));
                rightRadio.setText(res.getString(R.string.quick_set_second_right));
                chooseStyle.setText(R.string.quick_setting_drawer_color);
            } else if (currentStep == 3) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_3);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_3);
                leftRadio.setText(res.getString(R.string.quick_set_third_left));
                rightRadio.setText(res.getString(R.string.quick_set_third_right));
                chooseStyle.setText(R.string.quick_setting_drawer_animation);
            } else if (currentStep == 4) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);

                // Same bucketing as the S8 flow, but this branch also swaps the size preview to
                // match the checked radio.
                final float desktopIconScale = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (desktopIconScale == 1.0f) {
                    iconSizeImageView.setImageResource(R.drawable.icon_size_normal);
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (desktopIconScale < 1.0f) {
                    iconSizeImageView.setImageResource(R.drawable.icon_size_small);
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (desktopIconScale > 1.0f) {
                    iconSizeImageView.setImageResource(R.drawable.icon_size_large);
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 5) {
                // Default-launcher page of this flow, on step 5 as in the ol/ppl flow.
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);

                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(
                        intent, 0);
                String title = getDefaultLauncherTitle(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);

                if (getResources().getString(R.string.application_name).equals(title)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_IOS_LAUNCHER) {
            if (currentStep == 1) {
                chooseStyle.setText(res.getString(R.string.quick_select_theme));
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.ic_ios_theme);
                rightStyleShow.setImageResource(R.drawable.ic_android_o_theme);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));

                String currentTheme = SettingData.getThemePackageName(getActivity());
                if (TextUtils.equals(currentTheme,"com.model.s10.launcher.ios")) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else if (TextUtils.equals(currentTheme,"com.model.s10.launcher.androidL")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);

                // Same scale bucketing as the S8 flow; the size preview is not changed here.
                final float desktopIconScale = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (desktopIconScale == 1.0f) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (desktopIconScale < 1.0f) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (desktopIconScale > 1.0f) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);

                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(
                        intent, 0);
                String title = getDefaultLauncherTitle(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);

                if (getResources().getString(R.string.application_name).equals(title)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (TextUtils.equals("com.model.s10.launcher", "com.launcher.kingking") || TextUtils.equals("com.model.s10.launcher", "com.s8.launcher")) {
            if (currentStep == 1) {
                chooseStyle.setText(res.getString(R.string.quick_select_theme));
                iconThemeView.setVisibility(View.VISIBLE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.GONE);

                String currentTheme = SettingData.getThemePackageName(getActivity());
                boolean checked = false;
                // Both the androidO and androidL packages count as the o-theme row.
                if (TextUtils.equals("com.model.s10.launcher.androidO", currentTheme) || TextUtils.equals("com.model.s10.launcher.androidL", currentTheme)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_android_o_theme);
                    oTheme.setChecked(true);
                    checked = true;
                } else if (TextUtils.equals("com.model.s10.launcher.s8.unity", currentTheme)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_s8_theme);
                    s8Theme.setChecked(true);
                    checked = true;
                } else if (TextUtils.equals("com.model.s10.launcher.ios", currentTheme)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_ios_theme);
                    iOSTheme.setChecked(true);
                    checked = true;
                }
                // Fallback for a stored theme that matches no row, or a null one: the o row is
                // checked and selectedTheme becomes androidL, but the preview image is not
                // changed. A stored s8 package without the .unity suffix, for example, ends up
                // here.
                if (!checked) {
                    currentTheme = "com.model.s10.launcher.androidL";
                    oTheme.setChecked(true);
                }

                selectedTheme = currentTheme;
            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_drawer_style));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.VISIBLE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.GONE);
                boolean select = false;
                String drawerOrientation = SettingData.getDrawerOrientation(getActivity());
                // The stored orientation is compared against the resource strings.
                // TextUtils.equals returns false when the stored value is null, so a missing
                // orientation reaches the horizontal fallback.
                if (TextUtils.equals(getResources().getString(R.string.pref_drawer_orientation_horizontal),drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_horizontal);
                    horizontal.setChecked(true);
                    select = true;
                } else if (TextUtils.equals(getResources().getString(R.string.pref_drawer_orientation_vertical),drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical);
                    vertical.setChecked(true);
                    select = true;
                } else if (TextUtils.equals(getResources().getString(R.string.pref_drawer_orientation_vertical_category),drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical_sections);
                    verticalCategory.setChecked(true);
                    select = true;
                }
                // When nothing matched, the horizontal radio is checked and selectedDrawerStyle
                // gets the horizontal resource string, while the drawer preview keeps the layout's
                // image.
                if (!select) {
                    drawerOrientation = getResources().getString(R.string.pref_drawer_orientation_horizontal);
                    horizontal.setChecked(true);
                }
                selectedDrawerStyle = drawerOrientation;
            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);

                // Same scale bucketing as the other flows; the size preview is left as the layout
                // provides it.
                final float desktopIconScale = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (desktopIconScale == 1.0f) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (desktopIconScale < 1.0f) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (desktopIconScale > 1.0f) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 4) {
                // Default-launcher page of this flow, on step 4.
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);

                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(
                        intent, 0);
                String title = getDefaultLauncherTitle(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);

                if (getResources().getString(R.string.application_name).equals(title)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        }

        // Attached only now, after the initial radio states above are set.
        styleToast.setOnClickListener(this);
        leftSelect.setOnClickListener(this);
        rightSelect.setOnClickListener(this);

        // Added after the preselection, so the initial setLater.setChecked(true) does not invoke
        // it. Afterwards it only ever clears isDefault; setting it to true is left to the
        // check_default click.
        setLater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(setLater.isChecked()) {
                    isDefault = false;
                }
            }
        });
    }

}
