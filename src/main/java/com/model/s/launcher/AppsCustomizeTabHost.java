/*
 * Hosts the app drawer: a frame around the paged apps pane that adds a top bar with search, voice
 * and an overflow dropdown menu, an A–Z ruler, a background view and a keyboard search view, all
 * found by id once the layout is inflated. onFinishInflate wires these children and builds the
 * menu, and onDropDownItemClick turns each chosen menu id into a settings screen, a dialog, or the
 * in-place edit mode that hideDismissView undoes. The launcher transition callbacks share
 * mInTransition, set in onLauncherTransitionPrepare and cleared in onLauncherTransitionEnd.
 * Together with the transition direction, that flag decides how touches are handled and delays
 * reset until the next prepare. setInsets, setBackgroundAlpha and updateAppsCustomizeTabHose size
 * and paint the background, status bar and navigation bar views from the stored drawer settings,
 * and they cast mContext to Launcher throughout.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.backup.restore.BackupRestoreHelper;
import com.example.search.SearchActivity;
import com.launcher.theme.store.util.WallpaperUtils;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.allapps.AllAppsRecyclerView;
import com.model.s.launcher.allapps.search.SearchKeyboardView;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCDrawerSortingPrefActivity;
import com.model.s.launcher.setting.sub.MaterialListPreference;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UsageStaUtil;
import com.model.s.launcher.widget.RulerView;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;
import com.model.s.lottery.LotteryActivity;
import com.model.s.ripple.layout.RippleView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Implements the dropdown listener so the menu spinner reports chosen items straight back here.
 * Insettable and LauncherTransitionable let the launcher push window insets and transition phases
 * into this view.
 */
public class AppsCustomizeTabHost extends FrameLayout implements View.OnClickListener, Insettable, LauncherTransitionable, SimpleSpinner.OnDropDownListener {
    /**
     * Last insets passed to setInsets; its bottom value is reused later as the bottom padding of
     * the vertical apps list.
     */
    public final Rect mInsets;
    /**
     * Direction of the current transition, recorded in onLauncherTransitionPrepare; together with
     * mInTransition it makes touch handling give way while the drawer animates back to the
     * workspace.
     */
    private boolean mTransitioningToWorkspace;
    public ViewGroup mTabsContainer;
    SearchKeyboardView mSearchKBView;
    public View mStatusBarBg;
    protected View mNavBar;
    public LinearLayout mContent;
    SimpleSpinner mMenuButton;
    public RulerView mRulerView;
    /**
     * Sort style read from settings once in onFinishInflate; it picks the pre-checked radio in the
     * sort dialog, and only style 0 lets refreshShowRulerView show the ruler.
     */
    protected int mSortStyle;
    Context mContext;
    View mAppsCustomizeBg;
    /**
     * Color background drawn on mAppsCustomizeBg. It stays null in blur wallpaper mode, which
     * keeps setRevealDrawableColor from acting there and lets setBackgroundAlpha run its setup
     * again on a later call.
     */
    ColorDrawable mAppsCustomizeBgDrawable;
    /**
     * Quick A–Z bar setting cached at inflation; together with sort style 0 it is needed for the
     * ruler to show.
     */
    protected boolean mIsEnableAZ;
    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }
    AppsCustomizePagedView mAppsCustomizePane;
    View mDismissButtonView;
    FrameLayout mAnimationBuffer;
    private boolean mIsHideMenu;
    private boolean mInTransition;
    /**
     * Set when reset is requested during a transition; the pending reset runs, and the flag
     * clears, at the next onLauncherTransitionPrepare.
     */
    private boolean mResetAfterTransition;
    private final LayoutInflater mLayoutInflater;
    private Runnable mRelayoutAndMakeVisible;
    private TextView mEditContent;
    private ImageView mEditBackIcon;
    private ImageView mGiftBox;
    private ViewGroup mGiftBoxContainer;
    private boolean isShowDismissButton;// 点击MenuButton后，出来编辑模式
    /**
     * Only sets up fields that need no children; views are looked up later in onFinishInflate,
     * after the layout's children exist.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInsets = new Rect();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Runnable used by onMeasure: sets the tab bar to alpha 0 while the Launcher's apps
        // content is in edit mode and to alpha 1 otherwise, so it requires mContext to be a
        // Launcher.
        mRelayoutAndMakeVisible = new Runnable() {
            @Override
            public final void run() {
                mTabsContainer.setAlpha(((Launcher) mContext).mAppsCustomizeContent != null && ((Launcher) mContext).mAppsCustomizeContent.mIsEditMode ? 0 : 1);
            }
        };
    }
    /**
     * Replaces the drawer background with a blurred screen bitmap, built from the workspace's
     * current page index and page count. It does nothing until both the background view and the
     * workspace exist.
     */
    private void getAndBlurWallpaperBackground() {
        if (mAppsCustomizeBg == null || ((Launcher) mContext).mWorkspace == null) {
            return;
        }
        Workspace workspace = ((Launcher) mContext).mWorkspace;
        BitmapDrawable wallpaperDrawable = new BitmapDrawable(WallpaperUtils.getScreenBitmapBlur(mContext, workspace.getCurrentPage(), workspace.getChildCount()));
        mAppsCustomizeBg.setBackgroundDrawable(wallpaperDrawable);
    }
    /**
     * Tap handler for the search box in the tab bar. The creative launcher variant opens the
     * in-drawer keyboard search. Otherwise the desktop search page setting decides:
     * "enhanced_search_page" or "google_search_page" hands recent apps over and opens
     * SearchActivity, while "native_search_page" sends the global search intent to the system's
     * global search activity. Any other value, or a context that is not a Launcher, does nothing.
     */
    private RippleView.OnCompleteListener searchContainerListener = new RippleView.OnCompleteListener() {
        @Override
        public void onComplete() {
            if (Utilities.IS_CREATIVE_LAUNCHER) {
                mSearchKBView.enterSearch();
                return;
            }
            Launcher launcher = null;
            if (mContext instanceof Launcher) {
                launcher = (Launcher) mContext;
                Context appContext = launcher.getApplicationContext();
                String desktopSearchStyle = SettingData.getDesktopSearchPage(appContext);
                if ("enhanced_search_page".equals(desktopSearchStyle) || "google_search_page".equals(desktopSearchStyle)) {
                    launcher.setRecentAppsToSearchPage();
                    SearchActivity.start(launcher, true);
                    EventLogger.logEvent(launcher, "drawer_click_search");
                } else if ("native_search_page".equals(desktopSearchStyle)) {
                    SearchManager searchManager = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
                    ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
                    // With no global search activity registered there is nothing to launch, so the
                    // tap is ignored silently.
                    if (globalSearchActivity == null) {
                        return;
                    }
                    Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(globalSearchActivity);
                    // A resolved component can still fail to start, so that failure is logged
                    // instead of being thrown.
                    try {
                        launcher.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("Launcher", "Global search activity not found: " + globalSearchActivity);
                    }
                }
            }
        }
    };
    /**
     * Walks the menu items from last to first and calls SettingData.setDrawerEnableQuickAZBar for
     * each item with id 307, the edit entry. With the list built in onFinishInflate, which holds a
     * single 307 entry, the call runs once.
     */
    private void setQuickAZBar(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id == 307) {
                SettingData.setDrawerEnableQuickAZBar(mContext);
            }
        }
    }
    /**
     * Null-safe wrapper so ruler visibility changes are skipped until onFinishInflate has found
     * the ruler.
     */
    private void setRulerViewVisibility(int visibility) {
        if(mRulerView != null){
            mRulerView.setVisibility(visibility);
        }
    }
    /**
     * Applies a visibility to the parent's children that come before this view in index order,
     * which are drawn beneath it, and stops on reaching this view. Children already GONE, and the
     * shared background view, are left as they are, so GONE views never become visible and the
     * background keeps its state. Without a parent the call does nothing.
     */
    private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        final ViewGroup parent = (ViewGroup)this.getParent();

        if (parent == null) {
           return;
        }

        final Context context = getContext();

        int count = parent.getChildCount();

        // The loop assumes that child index matches drawing order, so a custom drawing order makes
        // it fail loudly instead of changing the wrong views.
        if (isChildrenDrawingOrderEnabled()) {
           throw new RuntimeException("Failed; can't get z-order of views");
        }

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (child == this) {
               break;
            }
            if (child.getVisibility() != GONE && child != mAppsCustomizeBg) {
               child.setVisibility(visibility);
            }
        }
    }
    /**
     * While the drawer is not VISIBLE its descendants cannot take focus, so key focus does not
     * land on hidden drawer views.
     */
    @Override
    public int getDescendantFocusability() {
        if (getVisibility() != VISIBLE) {
            return FOCUS_BLOCK_DESCENDANTS;
        } else {
            return super.getDescendantFocusability();
        }
    }
    /**
     * Returns the gift box container, or null when the layout has none.
     */
    public final View getGiftBoxView() {
        return mGiftBoxContainer != null ? mGiftBoxContainer : null;
    }
    public final boolean getIsHideMenu() {
        return mIsHideMenu;
    }
    public final SearchKeyboardView getSearchKBView() {
        return mSearchKBView;
    }
    /**
     * Leaves the drawer edit mode entered through menu item 307. The dismiss bar fades out over
     * 175 ms and becomes INVISIBLE when the fade ends, while the tab bar starts 18dp to the left
     * (36px at density 2) and slides to 0 as it fades in over 100 ms. Below API 16 the same end
     * states are set without animation. The Launcher's apps content then plays its exit animation
     * and, if it still reports edit mode, changes mode through appsModeChange.
     */
    public final void hideDismissView() {
        int transistionX = Utilities.pxFromDp(18F, mContext.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT < 16) {
            mTabsContainer.setAlpha(1);
            mTabsContainer.setVisibility(VISIBLE);
            mDismissButtonView.setVisibility(INVISIBLE);
        } else {
            mDismissButtonView.animate().alpha(0).translationX(0).setDuration(175).withLayer().withEndAction(new Runnable() {
                        public void run() {
                            mDismissButtonView.setVisibility(INVISIBLE);
                        }
                    });
            mTabsContainer.setVisibility(VISIBLE);
            mTabsContainer.setTranslationX(-transistionX);
            mTabsContainer.animate().alpha(1).translationX(0).setDuration(100).withLayer();
        }
        ((Launcher) mContext).mAppsCustomizeContent.exitEditModeAnimation();
        isShowDismissButton = false;
        if (((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
            ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
        }
    }
    final boolean isTransitioning() {
        return mInTransition;
    }
    /**
     * Only the dismiss bar is registered with this listener in onFinishInflate; clicks from any
     * other view are ignored.
     */
    public void onClick(View view) {
        if (view == mDismissButtonView) {
            hideDismissView();
        }
    }
    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        switch (item.id) {

            default:
                break;
            case 300:
                // Opens an app that handles the APP_MARKET category. If no handler exists the
                // exception is swallowed and the menu simply does nothing.
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.APP_MARKET");
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "market");
                } catch (Exception e) {
                }
                break;
            case 302:
                if (mContext instanceof Launcher) {
                    Launcher launcher = (Launcher) mContext;
                    // Billing is bound with the Launcher's own billing manager before the folder
                    // flow starts.
                    BillingHelper.bindBillingManager(launcher, ((Launcher) mContext).mBillingManager);

                    // In list orientation drawer folders are not offered, so the user gets a tip
                    // toast instead of the app chooser.
                    if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), mContext.getResources().getString(R.string.pref_drawer_orientation_list))) {
                        Toast.makeText(mContext, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
                        // Starts the app chooser with an empty preselection list and the drawer
                        // folder title.
                        ABCChoseAppsActivity.startActivityForComponentNameResult(
                                (Launcher) mContext,
                                new ArrayList<>(),
                                mContext.getString(R.string.select_drawer_folder_apps_title));
                    }
                }
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "newFolder");
                } catch (Exception e) {
                }
                break;
            case 307:
                // Entering edit mode first stores sort style 5, the same value the sort dialog
                // writes for its edit option.
                SettingData.setAppsSort(mContext, 5);
                int transistionX = Utilities.pxFromDp(18F, mContext.getResources().getDisplayMetrics());
                // The Light drawer style gets the gray text color and gray back arrow; every other
                // style gets the light variants.
                if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                    if (Build.VERSION.SDK_INT < 16) {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                    } else {
                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                    }
                } else {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                    if (Build.VERSION.SDK_INT < 16) {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                    } else {
                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                    }
                }
                // This cross-fade is the reverse of the one in hideDismissView. The tab bar fades
                // out and slides 18dp to the left over 100 ms, then goes INVISIBLE. The dismiss
                // bar starts transparent and 18dp to the right, then slides to 0 over 175 ms.
                // Before API 16 the end states are applied directly.
                if (Build.VERSION.SDK_INT < 16) {
                    mTabsContainer.setVisibility(INVISIBLE);
                    mDismissButtonView.setAlpha(1);
                    mDismissButtonView.setVisibility(VISIBLE);
                } else {
                    mTabsContainer.animate().alpha(0).translationX(-transistionX).setDuration(100).withLayer().withEndAction(new Runnable() {
                                public void run() {
                                    mTabsContainer.setVisibility(INVISIBLE);
                                }
                            });
                    mDismissButtonView.setVisibility(VISIBLE);
                    mDismissButtonView.setAlpha(0);
                    mDismissButtonView.setTranslationX(transistionX);
                    mDismissButtonView.animate().alpha(1).translationX(0).setDuration(175).withLayer();
                }
                ((Launcher) mContext).mAppsCustomizeContent.enterEditModeAnimation();
                isShowDismissButton = true;
                ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
                break;
            case 303:
                // When hidden-app locking is on and an unlock pattern is stored, the pattern
                // screen comes first. Otherwise the hidden apps screen opens directly, and the
                // drawer content is hidden while it is up.
                Context context = mContext;

                if (SettingData.getCommonLockHiddenApp(context) && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))) {
                    UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
                } else {
                    startHideAppsShowActivity();
                }

                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "hideApp");
                } catch (Exception e) {
                }
                // Closes the drawer's keyboard search unless the user has typed into it.
                tryRemoveSearchKBView();
                break;
            case 304:
                ABCDrawerPrefActivity.startSettingDrawer(mContext);
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "kkSetting");
                } catch (Exception e) {
                }
                break;
            case 305:
                ABCDrawerSortingPrefActivity.startDrawerSortingPreActivity(mContext);

                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "sort");
                } catch (Exception e) {

                }
                break;

            case 306:
                // Builds a standalone list preference for the background style, preset to the
                // stored style, and shows its dialog without any preference screen around it.
                MaterialListPreference drawerBgColorStyle = new MaterialListPreference(mContext);
                final String key = "pref_drawer_bg_color_style";
                drawerBgColorStyle.setKey(key);
                // The style in effect when the dialog opens. The nested color listener captures it
                // to tell whether Custom was already active.
                final String value = SettingData.getDrawerBgColorStyle(mContext);
                drawerBgColorStyle.setValue(value);
                drawerBgColorStyle.setEntryValues(R.array.drawer_bg_color_style_values);
                drawerBgColorStyle.setEntries(R.array.drawer_bg_color_style_entries);
                drawerBgColorStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public final boolean onPreferenceChange(Preference arg0, Object object) {
                        // The new style is saved before branching. Any choice other than Custom
                        // backs up the settings and kills the process, so the new style takes
                        // effect when the process next starts. Custom instead opens a color picker
                        // and keeps the process alive until a color is chosen.
                        SettingData.setDrawerBgColorStyle(mContext, (String) object);
                        boolean useCustomColor = TextUtils.equals(object.toString(), "Custom");
                        boolean clickMyPicker = true;
                        if (!useCustomColor) {
                            BackupRestoreHelper.backupSettings(mContext);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            ColorPickerPreference customColor = new ColorPickerPreference(mContext);
                            final String key = "pref_drawer_bg_color";
                            customColor.setKey(key);
                            customColor.b(clickMyPicker);
                            customColor.a(clickMyPicker);
                            // The stored custom background color is read and passed to the picker
                            // before it is shown.
                            int color = SettingData.getDrawerCustomBgColor(mContext);
                            customColor.a(color);
                            customColor.a();
                            customColor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                @Override
                                public boolean onPreferenceChange(Preference arg0, Object object) {
                                    // Picking the color already in use while Custom was already
                                    // the style changes nothing. Any other pick is stored, the
                                    // settings are backed up and the process is killed, as on the
                                    // non-Custom path. Example: the style was Light and the user
                                    // re-picks the current color; value is not Custom, so the
                                    // restart still happens.
                                    int bgColor = SettingData.getDrawerBgColor(mContext);
                                    Integer color = (Integer) object;
                                    if (bgColor == color.intValue() && TextUtils.equals("Custom", value)) {
                                        return true;
                                    }
                                    SettingData.setDrawerIconBgColor(mContext, color);
                                    BackupRestoreHelper.backupSettings(mContext);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    return true;
                                }
                            });
                        }
                        return true;
                    }
                });
                drawerBgColorStyle.showDialog(null);
                break;
            case 308: {
                // Sort dialog. The radio matching mSortStyle is pre-checked: 0 is by name, 1 is
                // newest installs, 2 is oldest installs, 4 is most used and 5 is edited order. Any
                // other value leaves nothing checked. Selecting a radio writes the matching number
                // through SettingData.setAppsSort and closes the dialog.
                View sortView = LayoutInflater.from(mContext).inflate(R.layout.drawer_sort, null, false);
                RadioGroup sortGroup = (RadioGroup) sortView.findViewById(R.id.drawer_sort);
                Button cancelButton = (Button) sortView.findViewById(R.id.sort_cancel);
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle(mContent.getResources().getString(R.string.menu_apps_sort));
                dialog.setContentView(sortView);
                // A failure to show the dialog is swallowed; the listeners below are still
                // attached.
                try {
                    dialog.show();
                } catch (Exception e) {
                }
                // mSortStyle is assigned only in onFinishInflate, so a style saved after inflation
                // does not change which radio is pre-checked here.
                switch (mSortStyle) {
                    case 0:
                        sortGroup.check(R.id.sort_style_char);
                        break;
                    case 1:
                        sortGroup.check(R.id.sort_style_install_lastest);
                        break;
                    case 2:
                        sortGroup.check(R.id.sort_style_install_earliest);
                        break;
                    case 4:
                        sortGroup.check(R.id.sort_style_mostly_used);
                        break;
                    case 5:
                        sortGroup.check(R.id.sort_style_edit);
                        break;
                    default:
                        break;
                }
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.sort_style_char:
                                SettingData.setAppsSort(mContext, 0);
                                break;
                            case R.id.sort_style_edit:
                                SettingData.setAppsSort(mContext, 5);
                                break;
                            case R.id.sort_style_install_earliest:
                                SettingData.setAppsSort(mContext, 2);
                                break;
                            case R.id.sort_style_install_lastest:
                                SettingData.setAppsSort(mContext, 1);
                                break;
                            case R.id.sort_style_mostly_used:
                                SettingData.setAppsSort(mContext, 4);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                break;
            }
        }
    }

    /**
     * Wires every child once inflation is done. The tab bar layout is chosen by launcher model and
     * inflated into tabs_container. In drawer night mode the search text, icons and menu button
     * are tinted with the dark menu color; otherwise they take the theme's primary color, replaced
     * by the icon primary color when it is pure white. The method then builds the menu, finds the
     * dismiss bar, pane, ruler, status bar, gift box and keyboard views, and reads the sort,
     * hide-menu and A–Z settings.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        View tabs;
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

        // The "launcher_model_s10" model gets the S-style tab bar; any other model value gets the
        // default one.
        int tabResId = TextUtils.equals(SettingData.getLauncherModel(mContext), "launcher_model_s10")?
                R.layout.allapps_tab_container_s : R.layout.allapps_tab_container;
        mLayoutInflater.inflate(tabResId, mTabsContainer, true);
        tabs = findViewById(R.id.tabs_container);
        RippleView search = (RippleView) ((ViewGroup) tabs).findViewById(R.id.apps_drawer_search_container);
        
        
        
        if (search != null) {
        	if(Launcher.DRAWER_NIGHT_MODE){
        		ImageView searchButton_custom = (ImageView)search.findViewById(R.id.search_button_apps_custom); 
                if (searchButton_custom != null) {
                	searchButton_custom.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
                }
                
                TextView textViewOfSearch_custom = (TextView)search.findViewById(R.id.Search_app_web);
                if (textViewOfSearch_custom != null) {
                	textViewOfSearch_custom.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
                }
                
                EditText searchInput_custom = (EditText)search.findViewById(R.id.search_keyboard_input);
                if (searchInput_custom != null) {
                	searchInput_custom.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
                }
                
        	}else{
        		int color = ThemeUtil.getColorPrimary(mContext);
                if (color == Color.WHITE) {
                    color = ThemeUtil.getIconColorPrimary(mContext);
                }

                ImageView searchButton = (ImageView) search.findViewById(R.id.search_button_apps_custom);
                if (searchButton != null) {
                	searchButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
                TextView textViewOfSearch = (TextView)search.findViewById(R.id.Search_app_web);
                if (textViewOfSearch != null) {
                	textViewOfSearch.setTextColor(color);
                }
                EditText searchInput = (EditText)search.findViewById(R.id.search_keyboard_input);
                if (searchInput != null) {
                	searchInput.setTextColor(color);
                }

                ImageView iv_search = (ImageView)search.findViewById(R.id.drawer_iv_search);
                SimpleSpinner menu_button = (SimpleSpinner)tabs.findViewById(R.id.menu_button);
                ImageView iv_mic = (ImageView)tabs.findViewById(R.id.drawer_iv_mic);
                // The extra search, menu and mic icons are tinted only when all four views are
                // found, so a layout missing any of them leaves all three untinted.
                if (textViewOfSearch != null && menu_button != null && iv_search != null && iv_mic != null) {
                    iv_search.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    menu_button.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    iv_mic.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
        	}
        	// Search opens through searchContainerListener once the ripple reports completion.
        	search.setOnCompleteListener(searchContainerListener);
        }
        mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
        Resources res = getResources();
        SimpleDropDownAdapter dropDownAdapter;
        mMenuButton = (SimpleSpinner) findViewById(R.id.menu_button);
        ArrayList<SimpleDropDownAdapter.DropDownItem> dropdownDataArray = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        // These ids are the keys onDropDownItemClick switches on, so a new menu entry needs a
        // matching case there.
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(303, res.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(308,
                res.getString(R.string.menu_apps_sort), R.drawable.menu_apps_sort_style));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(305,
                res.getString(R.string.menu_apps_sort_style), R.drawable.menu_apps_sort_style));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(302,
                res.getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(306,
                res.getString(R.string.menu_drawer_color),R.drawable.menu_drawer_color));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(304,
                res.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
        dropdownDataArray.add(new SimpleDropDownAdapter.DropDownItem(307,
                res.getString(R.string.apps_menu_edit), R.drawable.menu_draweredit));
        mMenuButton.checkItems(dropdownDataArray);
        dropDownAdapter = new SimpleDropDownAdapter(mContext, dropdownDataArray);
        mMenuButton.setSpinnerAdapter(dropDownAdapter);
        mMenuButton.setOnDropDownListener(this);
        setQuickAZBar(dropdownDataArray);

        ((RippleView) mMenuButton.getParent()).setOnCompleteListener(new RippleView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // Each menu tap first asks AppUtil to show the premium dialog and logs the tap,
                // then opens or closes the dropdown.
                AppUtil.showPremiumDialog((Activity) mContext, "drawer_menu");
                EventLogger.logEvent(mContext, "new_click_drawer_threedrop_menu");
                mMenuButton.toggleDropDownList(mMenuButton);

            }
        });
        
        // The overflow icon follows the same tint rules as the search icons above, including the
        // white-to-icon-color fallback.
        if(Launcher.DRAWER_NIGHT_MODE){
        	mMenuButton.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
        }else{
        	
                int defaultColor = ThemeUtil.getColorPrimary(mContext);
                if (defaultColor == Color.WHITE) {
                    defaultColor = ThemeUtil.getIconColorPrimary(mContext);
                }
                mMenuButton.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            }
        
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

            // The voice entry is made visible whenever the tab layout contains one; its ripple
            // completion starts voice input on the Launcher.
            View apps_drawer_voice_container = tabsContainer.findViewById(R.id.apps_drawer_voice_container);
            if (apps_drawer_voice_container != null) {
                apps_drawer_voice_container.setVisibility(VISIBLE);
                ((RippleView) apps_drawer_voice_container).setOnCompleteListener(new RippleView.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (mContext instanceof Launcher) {
                            Launcher launcher = (Launcher) mContext;
                            launcher.startVoice();
                        }
                    }
                });
            }
        mDismissButtonView = findViewById(R.id.dismiss_edit_button);
        mDismissButtonView.setOnClickListener(this);
        mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
        mEditContent = (TextView) findViewById(R.id.edit_content);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        mContent = (LinearLayout) findViewById(R.id.apps_customize_content);
        // The pane is required: the ruler listener, the keyboard view and most methods here use it
        // without null checks, so a layout without it fails at this point.
        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        // setBackgroundAlpha may already have found the background through the parent; otherwise
        // it is looked up among this view's own descendants.
        if (mAppsCustomizeBg == null) {
            mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
        }
        // In blur mode this only paints the blurred wallpaper and hides the page backgrounds; in
        // other modes it creates the color drawable.
        setBackgroundAlpha();
        mRulerView = (RulerView) findViewById(R.id.ruler_view);
        mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
        // Ruler changes go to the pane, so the ruler has to be wired after the pane lookup above.
        mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
        setRulerViewLayout();

        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mSortStyle = SettingData.getAppsSort(getContext());

        mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
        if (mGiftBoxContainer != null) {
            // The gift box is pinned to the top with the tab bar's height, its own left and top
            // margins, and wrapped width. A tap opens the lottery screen when Utilities reports a
            // network connection, and shows a no-network toast otherwise.
            FrameLayout.LayoutParams params =
                    (android.widget.FrameLayout.LayoutParams) mGiftBoxContainer.getLayoutParams();
            params.height = mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.leftMargin = mContent.getResources()
                    .getDimensionPixelOffset(R.dimen.gift_box_left_margin);
            params.gravity = Gravity.TOP;
            params.topMargin = mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.gift_box_top_margin);
            mGiftBoxContainer.setLayoutParams(params);
            mGiftBox = (ImageView) mGiftBoxContainer.findViewById(R.id.iv_gift_box);
            mGiftBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Utilities.isNetworkConnected(mContext)) {
                        LotteryActivity.start(mContext);
                    } else {
                        Toast.makeText(mContext, R.string.no_network_text, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        mSearchKBView = (SearchKeyboardView)findViewById(R.id.drawer_search_keyboard);
        // The keyboard view is bound to the pane; like the pane, it must exist, since init is
        // called without a null check.
        mSearchKBView.init(mAppsCustomizePane);
    }
    /**
     * While the drawer animates back to the workspace every touch is intercepted, so drawer
     * children cannot react mid-animation. In the same state onTouchEvent passes those events to
     * the default handling.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
    /**
     * Ends a transition: the pane is told first, mInTransition is cleared, and any hardware layer
     * from onLauncherTransitionStart is dropped. When the drawer has opened, the pane shows its
     * cling and loads the pages around the current one, the views under the drawer are hidden, and
     * a drawer screenshot check runs with any failure swallowed. When returning to the workspace,
     * the creative variant closes keyboard search.
     */
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        mAppsCustomizePane.onLauncherTransitionEnd(launcher, animated, toWorkspace);
        mInTransition = false;
        if (animated) {
            setLayerType(View.LAYER_TYPE_NONE, null);
            if(Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView!=null) {
            	mSearchKBView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        if (!toWorkspace) {
            mAppsCustomizePane.showAllAppsCling();
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
            setVisibilityOfSiblingsWithLowerZOrder(View.INVISIBLE);
            try {
                UsageStaUtil.checkDrawerScreenShot(mContext, launcher.getDragLayer());
            } catch (Exception e) {
            }
        } else if(Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView!=null){
        	mSearchKBView.removeSearch();
        }
    }
    /**
     * Starts a transition and records its direction. Going to the workspace makes the views under
     * the drawer visible again, and it hides the nav bar background unless pull-up mode is on.
     * Going to the drawer shows the content, loads the pages around the current one immediately,
     * shows the nav bar for vertical scrolling or pull-up mode, and opens keyboard search on the
     * creative variant. A reset deferred by reset() is applied last.
     */
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        mAppsCustomizePane.onLauncherTransitionPrepare(launcher, animated, toWorkspace);

        mInTransition = true;
        mTransitioningToWorkspace = toWorkspace;
        if (toWorkspace) {
            setVisibilityOfSiblingsWithLowerZOrder(VISIBLE);
            if(mNavBar != null && !Launcher.ALL_APPS_PULL_UP) {
               mNavBar.setVisibility(View.INVISIBLE);
            }
        } else {
            mContent.setVisibility(VISIBLE);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            if (mNavBar != null && (mAppsCustomizePane.mIsScrollVertical || Launcher.ALL_APPS_PULL_UP)) {
                mNavBar.setVisibility(View.VISIBLE);
            }

            if(Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                mSearchKBView.enterSearch();
            }
        }
        if (mResetAfterTransition) {
            mAppsCustomizePane.reset();
            mResetAfterTransition = false;
        }
    }
    /**
     * Animated transitions on a hardware-accelerated view render through a hardware layer built up
     * front, except in pull-up mode, and the keyboard view gets its own layer on the creative
     * variant. onLauncherTransitionEnd sets these back to LAYER_TYPE_NONE.
     */
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated) {
        if (animated) {
            if (isHardwareAccelerated()) {
                if(!Launcher.ALL_APPS_PULL_UP){
                   setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                // A failure in buildLayer is ignored, so the transition still runs without a
                // prebuilt layer.
                try {
					buildLayer();
                 } catch (Exception e) {
                 }

                if(Utilities.IS_CREATIVE_LAUNCHER && mSearchKBView != null) {
                    mSearchKBView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
        launcher.dismissWorkspaceCling(null);
    }
    public final void onLauncherTransitionStep(float t) {}
    /**
     * Measures once. If the tab bar's layout width was not a positive fixed size (0, MATCH_PARENT
     * -1 or WRAP_CONTENT -2), it measures a second time. Between the two passes the tab bar alpha
     * is refreshed through mRelayoutAndMakeVisible, but only once the pane reports a page content
     * width.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean updateButtonWidths = mTabsContainer.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (updateButtonWidths) {
            if (mAppsCustomizePane.getPageContentWidth() > 0) {
                mRelayoutAndMakeVisible.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /**
     * Touches above the pane's bottom edge are consumed here, so they do not reach the views under
     * the drawer. Touches below that edge, and any touch while animating to the workspace, get the
     * default handling. Example: with the pane bottom at 1800px, a touch at y 1900 goes to super.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(event);
        }
        if (event.getY() < mAppsCustomizePane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Hiding the drawer closes an open dropdown list.
     */
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility != VISIBLE && mMenuButton != null) {
            mMenuButton.closeDropDownList();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * When the window returns and the drawer is up, the content is set INVISIBLE (4) while the
     * hidden-apps screen is flagged as showing, and VISIBLE (0) otherwise; this undoes
     * startHideAppsShowActivity. The pages around the current one are then loaded twice, first
     * with the extra true flag and then without it.
     */
    public final void onWindowVisible() {
        if (getVisibility() == VISIBLE) {
            setContentVisibility(HideAppsShowActivity.isHideAppsShow?4:0);
            final AppsCustomizePagedView pane= mAppsCustomizePane;
            pane.loadAssociatedPages(pane.getCurrentPage(), true);
            pane.loadAssociatedPages(pane.getCurrentPage());
        }
    }
    /**
     * The ruler shows only for sort style 0 with the A–Z bar on and, when a pane exists, only once
     * all apps are bound. For example, style 0 with A–Z on and binding done gives VISIBLE, while
     * style 4 gives GONE. In the N-style drawer orientation the ruler stays enabled but gets alpha
     * 0; otherwise it gets alpha 1.
     */
    final void refreshShowRulerView() {
        boolean bool;
        if (mSortStyle == 0) {
            if (mIsEnableAZ && (mAppsCustomizePane == null || mAppsCustomizePane.finishAllAppsBind)) {
                bool = true;
            } else {
                bool = false;
            }
        } else {
            bool = false;
        }

        int alpha = 1;
        if (mAppsCustomizePane != null && mRulerView != null) {
            if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), mContext.getResources().getString(R.string.pref_drawer_orientation_n_style))) {
                    mRulerView.setFocusable(true);
                    mRulerView.setEnabled(true);
                    alpha = 0;
            } else {
                    mRulerView.setFocusable(true);
                    mRulerView.setEnabled(true);
                    alpha = 1;
            }
        }
        mRulerView.setAlpha(alpha);
        if (bool) {
            setRulerViewVisibility(VISIBLE);
        } else {
            setRulerViewVisibility(GONE);
        }
    }
    /**
     * A reset during a transition is deferred: the flag is picked up by the next
     * onLauncherTransitionPrepare instead of resetting the pane mid-animation.
     */
    public final void reset() {
        if (mInTransition) {
            mResetAfterTransition = true;
            return;
        }
        mAppsCustomizePane.reset();
    }
    /**
     * Paints the drawer background once. The background view is found through the parent if
     * needed, and nothing happens once mAppsCustomizeBgDrawable exists. The "Blur wallpaper" style
     * draws the blurred workspace and hides the page backgrounds without creating the drawable, so
     * later calls blur again. Other styles get a ColorDrawable of the stored color; in circle mode
     * that color is copied into the tab bar's gradient and the drawable's alpha is set to 0.
     */
    final void setBackgroundAlpha() {
        if(mAppsCustomizeBg == null && getParent() != null)
            mAppsCustomizeBg = ((ViewGroup)getParent()).findViewById(R.id.apps_customize_bg);
        int color;

        if(mAppsCustomizeBg != null && mAppsCustomizeBgDrawable == null) {
                String bgStyle = SettingData.getDrawerBgColorStyle(mContext);

                //blur wallpaper
                if(TextUtils.equals("Blur wallpaper", bgStyle)) {
                    getAndBlurWallpaperBackground();
                    mAppsCustomizePane.setPageBackgroundsVisible(false);
                    return;
                }
                color = SettingData.getDrawerBgColor(mContext);
                mAppsCustomizeBgDrawable = new ColorDrawable(color);
                mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
                if(Launcher.isCircle && mTabsContainer != null && !TextUtils.equals("com.launcher.gsl", "com.model.s10.launcher")){
                   // In circle mode the tab bar background must be a GradientDrawable, or this
                   // cast throws.
                   final GradientDrawable gradientDrawable = (GradientDrawable) mTabsContainer.getBackground();
                   gradientDrawable.setColor(color);
                }
           
            if(Launcher.isCircle){
                mAppsCustomizeBgDrawable.setAlpha(0);
            }
           
        }
    }
    final void setContentTypeImmediate() {
    	
        setBackgroundAlpha();
    }
    /**
     * Does nothing until onFinishInflate has found the content view.
     */
    public final void setContentVisibility(int visibility) {
        if (mContent != null) {
            mContent.setVisibility(visibility);
        }
    }

    /**
     * Applies window insets. The content gets all four insets as margins. The background shares
     * those params in circle mode unless blur is on; otherwise it keeps its own params with only
     * the left and right insets. When there is no permanent menu key, the brand is not the one
     * excluded here, and the layout is not vertical-bar, the nav bar and status bar backgrounds
     * take the bottom and top inset heights. In vertical orientation the content's bottom margin
     * also drops back to 0.
     */
    public final void setInsets(Rect insets) {
        mInsets.set(insets);
        final LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);
        
        if (mAppsCustomizeBg != null) {
            boolean isCustomBg = Launcher.isCircle && !SettingData.getDrawerBgColorStyle(mContext).equals("Blur wallpaper");
            // Sharing lp means the background and the content hold the same LayoutParams instance,
            // so both end up with identical margins.
            LayoutParams bgLp = lp;
            if (!isCustomBg) {
               bgLp = (FrameLayout.LayoutParams) mAppsCustomizeBg.getLayoutParams();
               bgLp.topMargin = 0;
               bgLp.bottomMargin = 0;
               bgLp.leftMargin = insets.left;
               bgLp.rightMargin = insets.right;
            }
            mAppsCustomizeBg.setLayoutParams(bgLp);
        }

        final boolean hasPermanentKey = ViewConfiguration
                .get(mContext.getApplicationContext()).hasPermanentMenuKey();
        final String brand = Build.BRAND;
        mNavBar = findViewById(R.id.nav_bar_bg);

        LauncherAppState app = LauncherAppState.getInstance();
        boolean isVerticalBarLayout = (app != null) ? app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout() : false;
        if (!hasPermanentKey && !"Meizu".equals(brand) && !isVerticalBarLayout) {
            if (SettingData.getIsVerticalOrientation(mContext)) {
               FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
               // Example: insets.bottom of 126 was just set as the bottom margin, so 126 - 126
               // leaves 0 and the content runs under the nav bar background.
               flp.bottomMargin -= insets.bottom;
               mContent.setLayoutParams(flp);
            }
            
            if (null != mNavBar) {
                final FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams)mNavBar.getLayoutParams();
                layoutParams.height = insets.bottom;
                mNavBar.setLayoutParams(layoutParams);
                mNavBar.setVisibility(View.VISIBLE);
            }
            if (mStatusBarBg != null) {
                final FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) mStatusBarBg.getLayoutParams();
                layoutParams.height = insets.top;
                mStatusBarBg.setLayoutParams(layoutParams);
            }
        }
        
        // The keyboard's first child is padded at the bottom by the nav bar background height, or
        // by 4dp (8px at density 2) when that height is 0.
        if(mNavBar != null && mSearchKBView != null) {
            FrameLayout.LayoutParams navParams = (FrameLayout.LayoutParams) mNavBar.getLayoutParams();
            int bottomPadding = navParams.height;
            View keyboardChild = mSearchKBView.getChildAt(0);
            if (bottomPadding == 0) {
                bottomPadding = Utilities.pxFromDp(4F, mSearchKBView.getResources().getDisplayMetrics());
            }
            if (keyboardChild != null) {
                keyboardChild.setPadding(keyboardChild.getPaddingLeft(), keyboardChild.getPaddingTop(),
                        keyboardChild.getPaddingRight(), bottomPadding);
            }
        }
        
        // Keep the bottom of the vertical apps list clear of the navigation bar inset
        if(mAppsCustomizePane.mIsScrollVertical){
           AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
           if(layout instanceof AppsCustomizeCellLayoutNVertical){
              // Uses 6dp side padding; both the bottom padding and the scroll bar padding come
              // from the last stored bottom inset. Only the page currently shown is adjusted.
              int nPadding = DynamicGrid.pxFromDp(6F, getContext().getResources().getDisplayMetrics());
              AppsCustomizeCellLayoutNVertical nLayout = (AppsCustomizeCellLayoutNVertical) layout;
              nLayout.getAppsCustomizeVerticalContainer().setPadding(nPadding,0,nPadding,mInsets.bottom);
              nLayout.getAppsCustomizeVerticalContainer().ScrollBarPadding = mInsets.bottom;
           }
        }
    }
    
    /**
     * Reveal animations fade the background view itself; the alpha of the drawable, set to 0 in
     * circle mode, is left alone.
     */
    public final void setRevealBgAlpha(float alpha) {
        if(mAppsCustomizeBg != null)
            mAppsCustomizeBg.setAlpha(alpha);
    }
    /**
     * Acts only in color mode, when the drawable exists. A fully transparent background view is
     * made opaque first, and the color is written only when it differs from the current one.
     */
    public final void setRevealDrawableColor(int color) {
        if(mAppsCustomizeBgDrawable != null) {
            if (mAppsCustomizeBg != null && mAppsCustomizeBg.getAlpha() == 0) {
                mAppsCustomizeBg.setAlpha(1);
            }

            if (mAppsCustomizeBgDrawable.getColor() != color) {
                mAppsCustomizeBgDrawable.setColor(color);
            }
        }
    }
    public final void setRevealViewLayerType(int layerType) {
        if(mAppsCustomizeBg != null)
            mAppsCustomizeBg.setLayerType(layerType, null);
    }
    /**
     * Circle mode pads the ruler 5dp on the right and gives it margins of 6dp top, 7dp right, and
     * the page-indicator offset plus 9dp at the bottom. Other modes use 7dp top, 5dp right and 8dp
     * bottom padding with no margins. Example at density 3: 5dp becomes 15px.
     */
    final void setRulerViewLayout() {
        if (mRulerView != null) {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            if (Launcher.isCircle) {
                mRulerView.setPadding(0,0,DynamicGrid.pxFromDp(5F, dm),0);
                final MarginLayoutParams margin =  (MarginLayoutParams) mRulerView.getLayoutParams();
                final int pageIndicatorHeight = res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset);
                margin.setMargins(0, DynamicGrid.pxFromDp(6F, dm), DynamicGrid.pxFromDp(7f,dm), pageIndicatorHeight + DynamicGrid.pxFromDp(9F, dm));
            } else {
            	mRulerView.setPadding(0,DynamicGrid.pxFromDp(7F, dm),DynamicGrid.pxFromDp(5F, dm),DynamicGrid.pxFromDp(8F, dm));
                final MarginLayoutParams margin =  (MarginLayoutParams) mRulerView.getLayoutParams();
                margin.setMargins(0, 0, 0,0);
            }
        }
    }
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public final void setmIsHideMenu(boolean isHideMenu) {
        mIsHideMenu = isHideMenu;
    }
    /**
     * Decides whether a touch moves the drawer container instead of the list under it; true means
     * the container takes it. It is false outside the Applications content type, in workspace
     * overview mode with the drawer hidden, and over the ruler, and true over the tab bar. For the
     * known list page types it is true only when the list cannot scroll up. Unknown page types and
     * missing lists fall back to whether the touch hit the current page.
     */
    public final boolean shouldContainerScroll(MotionEvent ev) {
		
        if (mAppsCustomizePane.getContentType() != AppsCustomizePagedView.ContentType.Applications) {
            return false;
        }
        
        if (!((Launcher)mContext).isAllAppsVisible() && ((Launcher)mContext).mWorkspace.isInOverviewMode()) {
            return false;
        }
        final int[] pt = {(int) ev.getX(), (int) ev.getY()};
        View currentPage = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
        if(currentPage == null)
        	currentPage = mAppsCustomizePane;
        // pt is mapped into the current page's coordinates for the scroll bar hit test further
        // down.
        Utilities.mapCoordInSelfToDescendent(currentPage, this,pt);
        boolean currentPageHit = ((Launcher)mContext).getDragLayer().isEventOverView(currentPage, ev);

        // Touches on the letter ruler belong to the ruler, not the container
        if(mRulerView != null && ((Launcher)mContext).getDragLayer().isEventOverView(mRulerView, ev)){
           return false;
        }
        
        if(mTabsContainer!=null && ((Launcher)mContext).getDragLayer().isEventOverView(mTabsContainer, ev)){
	    	  return true;
	      }
        
        boolean currentPageScrollable;
        
        if(currentPage instanceof AppsCustomizeCellLayoutVertical) {
        	GridView currentPageV = ((AppsCustomizeCellLayoutVertical) currentPage).getAppsCustomizeVerticalContainer(); 
        	if(currentPageV == null) {
        		return currentPageHit;
        	}
        	currentPageScrollable = currentPageV.canScrollVertically(-1);

        } else if(currentPage instanceof AppsCustomizeCellLayoutNVertical){
        	AppsCustomizeCellLayoutNVertical currentPageN = (AppsCustomizeCellLayoutNVertical) currentPage;
        	AllAppsRecyclerView nView = currentPageN.getAppsCustomizeVerticalContainer(); 
        	if(nView == null) {
        		return currentPageHit;
        	}
        	BaseRecyclerViewFastScrollBar scrollBar = nView.getmScrollbar();
        	if(scrollBar == null) {
            	return currentPageHit;
            }
        	// Touches near the fast-scroll bar are left to the bar.
        	if(scrollBar.isNearPoint(pt[0], pt[1])) {
            	return false;
            }

        	// The N-style list gives the touch to the container when the scroll thumb sits at or
        	// above the top (offset y ≤ 0) or the list cannot scroll up.
        	return scrollBar.mThumbOffset.y <= 0 || !nView.canScrollVertically(-1);
        	
        } else if(currentPage instanceof AppsCustomizeCellLayoutVerticalCategory) {
        	AbsListView currentPageC = ((AppsCustomizeCellLayoutVerticalCategory) currentPage).getCategoryListView(); 
        	if(currentPageC == null) {
        		return currentPageHit;
        	}
        	currentPageScrollable = currentPageC.canScrollVertically(-1);
        } else if(currentPage instanceof AppsCustomizeCellLayoutList) {
        	ListView listView = ((AppsCustomizeCellLayoutList) currentPage).getAppsListView(); 
        	if(listView == null) {
        		return currentPageHit;
        	}
        	currentPageScrollable = listView.canScrollVertically(-1);
        } else {
        	return currentPageHit;
        }
        return !currentPageScrollable;
    }
    /**
     * The tab bar appears only after all apps are bound and with the hide-menu setting off;
     * otherwise it is GONE and takes no space.
     */
    public final void showTabBar() {
        mTabsContainer.setVisibility(mAppsCustomizePane.finishAllAppsBind && !mIsHideMenu ? VISIBLE : GONE);
    }
    /**
     * The content is hidden before the hidden-apps screen starts; onWindowVisible restores it when
     * the window returns.
     */
    public final void startHideAppsShowActivity() {
        setContentVisibility(INVISIBLE);
        HideAppsShowActivity.startActivity(((Launcher) mContext), 1001);
    }
    public final void toggleMenu() {
        if (mMenuButton != null) {
            // Logs only on opening, which is checked through isShowing before the toggle.
            if(!mMenuButton.isShowing()){
                EventLogger.logEvent(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            mMenuButton.toggleDropDownList(mMenuButton);
        }
    }
    /**
     * Keyboard search is closed only when it is shown and still empty, so typed text is not lost.
     */
    public final void tryRemoveSearchKBView() {
        if(mSearchKBView != null && mSearchKBView.getVisibility() != View.GONE && !mSearchKBView.isInputText()) {
            mSearchKBView.removeSearch();
        }
    }

    /* 主题改变后，重设 背景色 和 三点菜单图标色 */
    final void updateAppsCustomizeTabHose() {
        // Unlike setBackgroundAlpha, this rebuilds the background on every call. In the Light
        // style the search icon, its text and the menu icon take the theme primary color directly,
        // with no white fallback; other styles leave those tints unchanged. The "Blur wallpaper"
        // style blurs again and stops. Otherwise a new ColorDrawable replaces the old one, and
        // setRevealDrawableColor then works on the new drawable.
        SimpleSpinner menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

        final RippleView search = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
        ImageView searchButton = (ImageView) search.findViewById(R.id.search_button_apps_custom);
        if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
            if (searchButton != null) {
                searchButton.setColorFilter(ThemeUtil.getColorPrimary(mContext), PorterDuff.Mode.MULTIPLY);
            }
            TextView textViewOfSearch = (TextView)search.findViewById(R.id.Search_app_web);
            if (textViewOfSearch != null) {
                textViewOfSearch.setTextColor(ThemeUtil.getColorPrimary(mContext));
            }
            if(menuButton != null){
                menuButton.setColorFilter(ThemeUtil.getColorPrimary(mContext), PorterDuff.Mode.MULTIPLY);
            }
        }

        if(mAppsCustomizeBg == null && getParent() != null)
            mAppsCustomizeBg = ((ViewGroup)getParent()).findViewById(R.id.apps_customize_bg);

        if(mAppsCustomizeBg != null) {
                String bgStyle = SettingData.getDrawerBgColorStyle(mContext);

                //blur wallpaper
                if(TextUtils.equals("Blur wallpaper", bgStyle)) {
                    getAndBlurWallpaperBackground();
                    mAppsCustomizePane.setPageBackgroundsVisible(false);
                    return;
                }

                int color = SettingData.getDrawerBgColor(mContext);
                mAppsCustomizeBgDrawable = new ColorDrawable(color);
                mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
                // Here the circle-mode tab bar gradient takes the background color whenever the
                // tab bar exists.
                if(Launcher.isCircle && mTabsContainer != null){
                   final GradientDrawable gradientDrawable = (GradientDrawable) mTabsContainer.getBackground();
                   gradientDrawable.setColor(color);
                }
            if(Launcher.isCircle){
                mAppsCustomizeBgDrawable.setAlpha(0);
            }
           
        }
    }
}
