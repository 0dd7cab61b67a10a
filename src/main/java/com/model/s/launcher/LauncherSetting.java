/*
 * Builds the settings screen from R.xml.launcher_setting. In onCreate it attaches a listener to
 * each section and row and fills row summaries from the stored sizes, the device grid and the font
 * path. Size rows open seek-bar or number-picker dialogs. The static helpers below turn seek-bar
 * progress into stepped percents and back, so dialogs and summaries show the same values. Prime
 * status in isCharge decides whether some rows show a badge or ask for a purchase, whether the
 * top-right icon pulses and whether a BillingManager exists. A broadcast receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.model.s.launcher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.backup.restore.BackupRestoreHelper;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.ad.billing.BillingManager;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.setting.sub.CustomPreference;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.io.File;
import java.util.List;

/**
 * The launcher settings screen. Its handlers are the listener classes beside it, each named after the
 * preference or dialog it serves; the sections are nested PreferenceScreens of R.xml.launcher_setting.
 */
public class LauncherSetting extends BaseSettingActivity implements Preference.OnPreferenceClickListener,
        BillingManager.PurchaseListener {
    /**
     * An intent extra that names a section key; onCreate opens that section when the extra is
     * present.
     */
    static final String EXTRA_KEY = "extra_launcher_setting_key";
    // The section key this screen was opened at from elsewhere; closing that section ends the screen.
    public static String tempKey;

    BillingManager mBillingManager;
    /**
     * Read from AppUtil in onCreate, and set to true by onPurchasesUpdated once the prime purchase
     * arrives.
     */
    boolean isCharge;
    /**
     * Built in code rather than from the XML, and appended to the desktop section in onCreate.
     */
    CommitCheckBoxPreference pref_destop_enable_infinite_scrolling;
    CheckBoxPreference pref_enable_notification_toolbar;
    CustomPreference pref_icon_theme;
    DeviceProfile mProfile;
    Preference pref_desktop_grid_size, pref_desktop_text_size, pref_dock_icon_size, pref_desktop_icon_scale,
            pref_drawer_icon_scale, pref_folder_icon_scale, pref_drawer_text_size, pref_folder_text_size;
    Preference pref_default_launcher;
    /**
     * The starting progress of the open size dialog; mDesktopIconSize is reused by all three
     * icon-scale dialogs.
     */
    int mDesktopTitleSize, mDockIconSize, mDesktopIconSize, mFolderTitleSize;
    /**
     * These part counts match the 4 text steps and 8 icon steps that the seek-bar helpers below
     * use.
     */
    int mTitlePart = 4;
    int mIconPart = 8;
    boolean isUpdataDefaultLauncherSummarry = true;
    private LauncherSettingReceiver mReceiver;
    private ObjectAnimator mPrimeAnimator;

    /** Infinite scrolling checkbox; LauncherSettingReceiver calls shouldCommit on it. */
    public static class CommitCheckBoxPreference extends CheckBoxPreference {
        public CommitCheckBoxPreference(Context context) {
            super(context);
        }

        /**
         * Preference.shouldCommit is protected, so this override makes it public for callers
         * outside android.preference.
         */
        @Override
        public boolean shouldCommit() {
            return super.shouldCommit();
        }
    }

    public static void startLauncherSetting(Context context, String key) {
        // A null key opens the screen at its top level.
        context.startActivity(new Intent(context, LauncherSetting.class).putExtra(EXTRA_KEY, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findPreference call. Every key looked up below is used without
        // a null check, so each one must exist in this XML.
        addPreferencesFromResource(R.xml.launcher_setting);
        isCharge = AppUtil.isPrimeUser();
        // LauncherAppState.getInstance is null until LauncherApplication.onCreate has run. The
        // profile's row and column counts feed the grid summary and the grid dialog.
        mProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();

        PreferenceScreen screen;
        screen = (PreferenceScreen) findPreference("common");
        screen.setOnPreferenceClickListener(new CommonSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("desktop");
        screen.setOnPreferenceClickListener(new DesktopSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("dock");
        screen.setOnPreferenceClickListener(new DockSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("folder");
        screen.setOnPreferenceClickListener(new FolderSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("theme");
        screen.setOnPreferenceClickListener(new ThemeSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("gesture");
        screen.setOnPreferenceClickListener(new GestureSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("more");
        screen.setOnPreferenceClickListener(new MoreSectionClickListener(this, screen));
        screen = (PreferenceScreen) findPreference("about");
        screen.setOnPreferenceClickListener(new AboutSectionClickListener(this, screen));

        findPreference("pref_prime").setOnPreferenceClickListener(new PrimeFeaturesClickListener(this));
        findPreference("pref_drawer").setOnPreferenceClickListener(new DrawerSettingsClickListener(this));
        findPreference("pref_display").setOnPreferenceClickListener(new DisplaySettingsClickListener(this));
        findPreference("pref_sidebar").setOnPreferenceClickListener(new SidebarSettingsClickListener(this));
        findPreference("pref_common_change_unlock_pattern").setOnPreferenceClickListener(new UnlockPatternClickListener(this));
        findPreference("pref_badge_default_apps").setOnPreferenceClickListener(new BadgeDefaultAppsClickListener(this));
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new ChargingScreenChangeListener(this));
        findPreference("pref_restore_default").setOnPreferenceClickListener(new RestoreDefaultClickListener(this));
        findPreference("pref_restart_launcher").setOnPreferenceClickListener(new RestartLauncherClickListener(this));
        findPreference("pref_import").setOnPreferenceClickListener(new ImportClickListener(this));
        findPreference("pref_help").setOnPreferenceClickListener(new HelpClickListener(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pref_version").setOnPreferenceClickListener(new LogClickListener(this));
        findPreference("pref_theme_wallpaper").setOnPreferenceClickListener(new ThemeWallpaperClickListener(this));
        findPreference("pref_font").setOnPreferenceClickListener(new FontClickListener(this));
        String font = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_font", null);
        // The summary is the file name of the stored font path, e.g. a path ending in /fonts/a.ttf
        // shows a.ttf. With no stored value it shows the default label.
        findPreference("pref_font").setSummary(font == null ? getString(R.string.font_default) : new File(font).getName());
        try {
            // If the package lookup fails, the version row keeps its XML summary.
            findPreference("pref_version").setSummary(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        pref_icon_theme.setOnPreferenceClickListener(new IconThemeClickListener(this));
        pref_icon_theme.setOnPreferenceVisibleListener(new IconThemeVisibleListener(this));

        pref_default_launcher = findPreference("pref_default_launcher");
        // This activity's onPreferenceClick handles the default-launcher row and every size row
        // set up below.
        pref_default_launcher.setOnPreferenceClickListener(this);

        // The key makes the checkbox persist to the default SharedPreferences like the XML rows;
        // it starts unchecked.
        pref_destop_enable_infinite_scrolling = new CommitCheckBoxPreference(this);
        pref_destop_enable_infinite_scrolling.setKey("pref_destop_enable_infinite_scrolling");
        pref_destop_enable_infinite_scrolling.setTitle(R.string.pref_destop_enable_infinite_scrolling_title);
        pref_destop_enable_infinite_scrolling.setDefaultValue(false);
        pref_destop_enable_infinite_scrolling.setOnPreferenceClickListener(new LogClickListener(this));
        ((PreferenceGroup) findPreference("desktop")).addPreference(pref_destop_enable_infinite_scrolling);

        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        // The row count comes first, e.g. 5 rows and 4 columns show "5 x 4". The float counts are
        // truncated to int.
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
        pref_desktop_grid_size.setOnPreferenceClickListener(this);
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        // The stored desktop text size is mapped to its shown step. For example, stored 1.05 gives
        // 105, which first fits DESKTOP_TEXT_PERCENT at index 2 and is shown as 100%.
        pref_desktop_text_size.setSummary(getTextSizeShownPercent(storedSize("pref_desktop_text_size", 1.05f)) + "%");
        pref_desktop_text_size.setOnPreferenceClickListener(this);
        pref_dock_icon_size = findPreference("pref_dock_icon_size");
        // Icon and folder sizes are stored as fractions and shown as rounded percents, e.g. 1.2
        // shows 120%.
        pref_dock_icon_size.setSummary(Math.round(storedSize("pref_dock_icon_size", 1.0f) * 100) + "%");
        pref_dock_icon_size.setOnPreferenceClickListener(this);
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        // The three icon-scale rows share getIconScale for their summaries. Having no case of
        // their own in onPreferenceClick, all three reach showIconScaleDialog.
        for (Preference p : new Preference[]{pref_desktop_icon_scale, pref_drawer_icon_scale, pref_folder_icon_scale}) {
            p.setSummary(Math.round(getIconScale(p) * 100) + "%");
            p.setOnPreferenceClickListener(this);
        }
        pref_drawer_text_size = findPreference("pref_drawer_text_size");
        pref_drawer_text_size.setSummary(Math.round(SettingData.getDrawerTextSize(this) * 100) + "%");
        pref_drawer_text_size.setOnPreferenceClickListener(this);
        pref_folder_text_size = findPreference("pref_folder_text_size");
        pref_folder_text_size.setSummary(Math.round(storedSize("pref_folder_text_size", 1.0f) * 100) + "%");
        pref_folder_text_size.setOnPreferenceClickListener(this);

        // Dock and folder sizes are prime features.
        for (Preference p : new Preference[]{pref_dock_icon_size, pref_folder_icon_scale, pref_folder_text_size}) {
            // This loop runs after the click listeners above are set, because
            // setupPrimePreferenceClick passes each row's current click listener to the purchase
            // wrapper it installs.
            if (isCharge) {
                setupPrimePreferenceLayout(p);
            } else {
                setupPrimePreferenceClick(this, p);
            }
        }
        // Listens for two actions while the screen exists; the second action name is this class's
        // name followed by the suffix. The receiver is unregistered in onDestroy.
        mReceiver = new LauncherSettingReceiver(this);
        IntentFilter filter = new IntentFilter("com.model.s10.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        filter.addAction(LauncherSetting.class.getName() + "com.model.s10.launcher.SEND_PURCHASE_FAIL_INTENT");
        registerReceiver(mReceiver, filter);

        // The top-right prime icon; it pulses for users who are not prime.
        ImageView prime = new ImageView(this);
        prime.setImageResource(R.drawable.setting_prime_icon);
        prime.setContentDescription(getString(R.string.pref_prime_features_title));
        prime.setOnClickListener(new PrimeIconClickListener(this));
        // 48 dp in pixels, e.g. 96 px at density 2.0.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addContentView(prime, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // Scales the icon from 1 to 1.2 over 600 ms and back again, repeating forever, so one full
        // pulse takes 1.2 s until cancel is called.
        mPrimeAnimator = ObjectAnimator.ofPropertyValuesHolder(prime, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f));
        mPrimeAnimator.setDuration(600);
        mPrimeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mPrimeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mPrimeAnimator.addListener(new PrimeIconAnimatorListener(this, prime));
        // Prime users get neither the pulse nor a BillingManager, so mBillingManager stays null
        // for them and onDestroy checks it.
        if (!isCharge) {
            mPrimeAnimator.start();
            mBillingManager = new BillingManager(this, this);
        }

        // This runs last so the section's click listener is already in place when openSection
        // fires it. tempKey is overwritten on each onCreate, and set to null when no key was
        // passed.
        tempKey = getIntent().getStringExtra(EXTRA_KEY);
        if (tempKey != null) {
            openSection(tempKey);
        }
    }

    /** The default-launcher and size rows open their dialogs. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == pref_default_launcher) return showDefaultLauncherDialog(preference);
        if (preference == pref_desktop_grid_size) return showDesktopGridDialog(preference);
        if (preference == pref_desktop_text_size) return showDesktopTextSizeDialog(preference);
        if (preference == pref_dock_icon_size) return showDockIconSizeDialog(preference);
        if (preference == pref_drawer_text_size) return showDrawerTextSizeDialog(preference);
        if (preference == pref_folder_text_size) return showFolderTextSizeDialog(preference);
        // Falls through to the icon-scale dialog, since the three icon-scale rows are the only
        // other rows given this listener.
        return showIconScaleDialog(preference);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase p : purchases) {
            // Only a completed purchase of the prime SKU counts; pending or other purchases are
            // ignored.
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && TextUtils.equals(p.getSku(), BillingHelper.PRIME_SKU)) {
                BillingHelper.onPrimePurchased(this);
                isCharge = true;
                // Stops the top-right icon's pulse; the prime rows keep the listeners and layout
                // they were given in onCreate.
                mPrimeAnimator.cancel();
            }
        }
    }

    /** Opens the nested screen with this key as if the user had clicked it. */
    void openSection(String key) {
        // Walks the root adapter for the first Preference with this key; if none matches, nothing
        // opens.
        PreferenceScreen root = getPreferenceScreen();
        ListAdapter adapter = root.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // With a null parent, PreferenceScreen.onItemClick uses the position as given. So
                // i indexes the root adapter directly, and that row's click is performed.
                root.onItemClick(null, null, i, 0);
                return;
            }
        }
    }

    /** Gives a section's dialog a bar with its title and a back button. */
    void initDialogActionBar(PreferenceScreen screen) {
        // getDialog is only set once the section has been shown, so this must run after the
        // section opens.
        Dialog dialog = screen.getDialog();
        View bar = LayoutInflater.from(this).inflate(R.layout.setting_dialog_action_bar, null);
        ((TextView) bar.findViewById(R.id.setting_bar_title)).setText(screen.getTitle());
        bar.findViewById(R.id.setting_bar_back).setOnClickListener(new SectionBackClickListener(this, dialog));
        ListView list = (ListView) dialog.findViewById(android.R.id.list);
        // The bar is added as a non-selectable header, so tapping it is not treated as a list item
        // click.
        list.addHeaderView(bar, null, false);
        dialog.setOnKeyListener(new SectionKeyListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, because the default home app can change in system settings
        // while this screen is in the background.
        setDefaultLauncherSummary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackupRestoreHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the endlessly repeating pulse and unregisters the receiver that onCreate
        // registered.
        mPrimeAnimator.cancel();
        unregisterReceiver(mReceiver);
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1112 recreates the screen: it finishes, restarts with the same intent and its
        // section extra, and suppresses the transition animation.
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        // 1102 from UnlockPatternActivity (the only one answering with data): the old pattern was
        // drawn, so the new one is chosen now.
        if (requestCode == 1102 && resultCode == RESULT_OK && data != null) {
            ChooseLockPattern.startChooseLockActivity(this, 1102);
        }
    }

    // ---- size dialogs ----

    private void showSizeDialog(int title, View layout, View.OnClickListener confirm, MaterialDialog dlg) {
        // The cancel button has no listener, so it only closes the dialog.
        dlg.setTitle(title).setContentView(layout).setPositiveButton(R.string.confirm, confirm).setNegativeButton(R.string.cancel, null).show();
    }

    private boolean showDesktopGridDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rows = layout.findViewById(R.id.picker1);
        NumberPicker columns = layout.findViewById(R.id.picker2);
        ((TextView) layout.findViewById(R.id.title1)).setText(R.string.row);
        ((TextView) layout.findViewById(R.id.title2)).setText(R.string.column);
        // Rows range from 3 to 10 and columns from 3 to 8; both start at the device profile's
        // current counts.
        rows.setMinValue(3);
        rows.setMaxValue(10);
        rows.setValue((int) mProfile.numRows);
        columns.setMinValue(3);
        columns.setMaxValue(8);
        columns.setValue((int) mProfile.numColumns);
        MaterialDialog dlg = new MaterialDialog(this);
        // DesktopGridConfirmListener applies the picker values when confirm is pressed.
        showSizeDialog(R.string.pref_desktop_grid_size_title, layout, new DesktopGridConfirmListener(this, rows, columns, this, dlg), dlg);
        return false;
    }

    private SeekBar inflateSeekBar(View layout) {
        // Every seek-bar dialog inflates the same layout and takes its one seek bar from it.
        return (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
    }

    private boolean showDesktopTextSizeDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = inflateSeekBar(layout);
        // Converts the stored size to a shown percent and then to progress. For example, stored
        // 1.05 shows 100, which is step 2, so the bar starts at 2 x max/4.
        mDesktopTitleSize = getTextSizeProgress(seekBar, getTextSizeShownPercent(storedSize("pref_desktop_text_size", 1.05f)));
        seekBar.setProgress(mDesktopTitleSize);
        seekBar.setOnSeekBarChangeListener(new DesktopTextSizeSeekListener(this));
        MaterialDialog dlg = new MaterialDialog(this);
        showSizeDialog(R.string.pref_desktop_text_size_title, layout, new DesktopTextSizeConfirmListener(this, this, seekBar, dlg), dlg);
        return false;
    }

    private boolean showDockIconSizeDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = inflateSeekBar(layout);
        // A max of 160 gives 8 parts of 20. For example, a stored 1.0 is step 4, so the bar starts
        // at 80.
        seekBar.setMax(160);
        mDockIconSize = getIconScaleProgress(seekBar, storedSize("pref_dock_icon_size", 1.0f));
        seekBar.setProgress(mDockIconSize);
        seekBar.setOnSeekBarChangeListener(new DockIconSizeSeekListener(this));
        MaterialDialog dlg = new MaterialDialog(this);
        showSizeDialog(R.string.pref_dock_icon_size_title, layout, new DockIconSizeConfirmListener(this, this, seekBar, dlg), dlg);
        return false;
    }

    /** A size SettingData stores under this key (SettingData has setters only for these). */
    private float storedSize(String key, float def) {
        return PreferenceManager.getDefaultSharedPreferences(this).getFloat(key, def);
    }

    private float getIconScale(Preference preference) {
        if (preference == pref_drawer_icon_scale) {
            return SettingData.getDrawerIconScale(this);
        }
        if (preference == pref_folder_icon_scale) {
            return storedSize("pref_folder_icon_scale", 1.0f);
        }
        // Any row other than the drawer and folder rows reads the desktop scale.
        return SettingData.getDesktopIconScale(this);
    }

    private boolean showIconScaleDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = inflateSeekBar(layout);
        // Uses the same 160-max scale as the dock dialog; all three icon-scale rows store their
        // starting progress in mDesktopIconSize.
        seekBar.setMax(160);
        mDesktopIconSize = getIconScaleProgress(seekBar, getIconScale(preference));
        seekBar.setProgress(mDesktopIconSize);
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekListener(this));
        MaterialDialog dlg = new MaterialDialog(this);
        showSizeDialog(R.string.pref_icon_scale_title, layout, new IconScaleConfirmListener(this, preference, this, seekBar, dlg), dlg);
        return false;
    }

    private boolean showDrawerTextSizeDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = inflateSeekBar(layout);
        // The raw progress is the percent here (see DrawerTextSizeConfirmListener).
        seekBar.setMax(150);
        // For example, a drawer text size of 1.0 starts the bar at 100 of 150.
        seekBar.setProgress(Math.round(SettingData.getDrawerTextSize(this) * 100));
        seekBar.setOnSeekBarChangeListener(new DrawerTextSizeSeekListener(this));
        MaterialDialog dlg = new MaterialDialog(this);
        showSizeDialog(R.string.pref_drawer_text_size_title, layout, new DrawerTextSizeConfirmListener(this, this, seekBar, dlg), dlg);
        return false;
    }

    private boolean showFolderTextSizeDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        View layout = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = inflateSeekBar(layout);
        // The folder stores the shown value, so 1.2 becomes 120, which is step 3 at 3 x max/4.
        mFolderTitleSize = getTextSizeProgress(seekBar, Math.round(storedSize("pref_folder_text_size", 1.0f) * 100));
        seekBar.setProgress(mFolderTitleSize);
        seekBar.setOnSeekBarChangeListener(new FolderTextSizeSeekListener(this));
        MaterialDialog dlg = new MaterialDialog(this);
        showSizeDialog(R.string.pref_folder_text_size_title, layout, new FolderTextSizeConfirmListener(this, this, seekBar, dlg), dlg);
        return false;
    }

    // ---- seek-bar step rules ----
    // Icon sizes: 8 steps of 10% from 60% to 140%. Text sizes: 4 steps, shown as 60/80/100/120/140%;
    // the desktop stores 70/90/105/130/150% for them (as the drawer screen does), the folder stores the shown value.
    private static final int[] DESKTOP_TEXT_PERCENT = {70, 90, 105, 130, 150};

    /** Snaps the seek bar's progress to the nearest of its parts. */
    static int getSizeFromSeekBar(SeekBar view, int parts) {
        // Needs a max of at least parts, since partition is the integer quotient. The result
        // rounds to the nearest multiple of partition. With max 160 in 8 parts, partition is 20,
        // and progress 31 is 1 part with a remainder of 11. That is above 10, so it becomes 40.
        int partition = view.getMax() / parts;
        int progress = view.getProgress();
        int n = progress / partition;
        if (progress % partition > partition / 2) {
            n++;
        }
        int size = n * partition;
        // Snaps the ends: results within half a part of 0 become 0, and those within half a part
        // of max become max.
        if (size <= partition / 2) {
            size = 0;
        } else if (size > view.getMax() - partition / 2) {
            size = view.getMax();
        }
        return size;
    }

    static int getIconScalePercent(SeekBar seekBar) {
        int partition = seekBar.getMax() / 8;
        int progress = seekBar.getProgress();
        int n = progress / partition;
        // Unlike getSizeFromSeekBar, a remainder of exactly half a part rounds up. With max 160,
        // progress 50 is 2 parts plus 10, so n is 3 and the result is 90%. The clamp keeps results
        // between 60 and 140.
        if (progress % partition >= partition / 2) {
            n++;
        }
        return Math.max(60, Math.min(140, n * 10 + 60));
    }

    static int getIconScaleProgress(SeekBar seekBar, float scale) {
        // The inverse of getIconScalePercent. A scale of 0.9 is (90 - 60) / 10 = 3 steps, which is
        // progress 3 x max/8, or 60 at max 160. Scales under 0.6 or over 1.4 clamp to the ends.
        int n = Math.round((scale * 100 - 60) / 10);
        return Math.max(0, Math.min(8, n)) * (seekBar.getMax() / 8);
    }

    private static int getTextStep(SeekBar seekBar) {
        int part = seekBar.getMax() / 4;
        int progress = seekBar.getProgress();
        int step = 0;
        // Thresholds sit half a part past each step, using integer division. With max 100, part is
        // 25 and the thresholds are 12, 37, 62 and 87, so progress 50 passes two of them and gives
        // step 2. The result runs from 0 to 4.
        while (step < 4 && progress > (2 * step + 1) * part / 2) {
            step++;
        }
        return step;
    }

    /** The text size shown for the seek bar's step: 60, 80, 100, 120 or 140. */
    static int getSeekBarProgress(SeekBar seekBar) {
        return 60 + 20 * getTextStep(seekBar);
    }

    /** The desktop text size stored for the seek bar's step. */
    static int getSeekBarPercent(SeekBar seekBar) {
        // For example, step 2 stores 105 and step 4 stores 150.
        return DESKTOP_TEXT_PERCENT[getTextStep(seekBar)];
    }

    static int getFolderTextSizePercent(SeekBar seekBar) {
        // The folder stores the same value it shows, so this equals getSeekBarProgress.
        return getSeekBarProgress(seekBar);
    }

    /** Shown percent of a stored desktop text size. */
    static int getTextSizeShownPercent(float size) {
        // Picks the first DESKTOP_TEXT_PERCENT entry at or above the stored value, so values
        // between entries go to the higher step. So 1.05 shows 100, 0.8 shows 80 because 80 ≤ 90,
        // and anything above 150 shows 140.
        int stored = Math.round(size * 100);
        for (int i = 0; i < DESKTOP_TEXT_PERCENT.length; i++) {
            if (stored <= DESKTOP_TEXT_PERCENT[i]) {
                return 60 + 20 * i;
            }
        }
        return 140;
    }

    static int getTextSizeProgress(SeekBar seekBar, int shownPercent) {
        // Converts a shown percent to progress: 80 is (80 - 60) / 20 = step 1, which is progress
        // max/4. The step clamps to 0..4.
        int step = Math.max(0, Math.min(4, Math.round((shownPercent - 60) / 20f)));
        return step * (seekBar.getMax() / 4);
    }

    // ---- default launcher ----

    private boolean showDefaultLauncherDialog(Preference preference) {
        GAOnPreferenceClick(preference);
        MaterialDialog dlg = new MaterialDialog(this);
        dlg.setTitle(R.string.pref_default_launcher_title).setMessage(R.string.default_launcher_dialog_msg)
                .setPositiveButton(R.string.default_launcher_choose, new DefaultLauncherChooseListener(dlg, this))
                .setNegativeButton(R.string.default_launcher_open_settings, new DefaultLauncherSettingsListener(this, this, dlg));
        dlg.setOnDismissListener(new DefaultLauncherDismissListener(this));
        dlg.show();
        return false;
    }

    void setDefaultLauncherSummary() {
        pref_default_launcher.setSummary(isDefaultLauncher(this) ? R.string.default_launcher_summary_on : R.string.default_launcher_summary_off);
    }

    static boolean isDefaultLauncher(Context context) {
        // With no default chosen, the system resolves HOME to its chooser rather than to a
        // launcher. So this returns true only when this package is the chosen default.
        ResolveInfo info = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Whether the system's chooser activity can be named directly. */
    static boolean isExistComponent(Context context) {
        Intent intent = new Intent().setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        // resolveActivity returns null when no such component is installed.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** Opens the system's default home app settings; throws when the system has none. */
    static void makeDefaultLauncherPre(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- other dialogs ----

    static void showNoticesPrefDialog(LauncherSetting activity) {
        MaterialDialog dlg = new MaterialDialog(activity);
        dlg.setTitle(R.string.pref_common_change_unlock_pattern_title).setMessage(R.string.unlock_pattern_notice_msg)
                .setPositiveButton(R.string.confirm, new UnlockNoticeConfirmListener(activity, dlg)).setNegativeButton(R.string.cancel, null).show();
    }

    static void helpIntent(LauncherSetting activity) {
        new MaterialDialog(activity).setTitle(R.string.pref_help_title).setMessage(R.string.help_msg)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** Offers to bring back the saved settings from the backup folder; quiet when there is none and auto is set. */
    static void showImportDialog(LauncherSetting activity, boolean auto) {
        if (!BackupRestoreHelper.hasBackup(activity)) {
            if (!auto) {
                Toast.makeText(activity, R.string.import_no_backup, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        MaterialDialog dlg = new MaterialDialog(activity);
        dlg.setTitle(R.string.pref_import_title).setMessage(R.string.import_dialog_msg)
                .setPositiveButton(R.string.confirm, new OnRestoreDialogListener(activity, dlg))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void resetTempKey(LauncherSetting activity) {
        // Clears the shared key, so closing that section no longer ends the screen.
        tempKey = null;
    }

    // ---- helpers other screens call ----

    public static void GAOnPreferenceClick(Preference preference) {
        // String.valueOf turns a null key into "null", so a row without a key is still logged.
        EventLogger.logEvent(preference.getContext(), "Setting", String.valueOf(preference.getKey()));
    }

    public static void GAOnPreferenceClickTree(Preference preference) {
        EventLogger.logEvent(preference.getContext(), "SettingTree", String.valueOf(preference.getKey()));
    }

    public static void GAOnPrimeFeatureEnable(String key, Context context) {
        EventLogger.logEvent(context, "PrimeFeatureEnable", key);
    }

    public static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        // The category and action are joined with a colon into one value.
        EventLogger.logEvent(context, "PrimeFeatureEnable", category + ":" + action);
    }

    /** Non-prime users: a switch asks for the purchase when changed, any other preference when clicked. */
    public static void setupPrimePreferenceClick(Context context, Preference preference) {
        if (preference == null) {
            return;
        }
        // Switches get a change listener, which replaces any existing one. Other rows keep their
        // click listener, which is handed to the purchase wrapper.
        if (preference instanceof TwoStatePreference) {
            preference.setOnPreferenceChangeListener(new PrimePurchaseChangeListener(context));
        } else {
            preference.setOnPreferenceClickListener(new PrimePurchaseClickListener(context, preference.getOnPreferenceClickListener()));
        }
    }

    /** Marks a prime feature with the prime badge. */
    public static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            preference.setWidgetLayoutResource(R.layout.setting_prime_widget);
        }
    }

    /** Summary of a gesture: the action's name, and for an app-opening action the app stored under stringKey. */
    public static void setGuestureSummary(Context context, int index, String stringKey, Preference preference, String[] entries) {
        // An index outside entries leaves the summary unchanged.
        if (index < 0 || index >= entries.length) {
            return;
        }
        String app = PreferenceManager.getDefaultSharedPreferences(context).getString(stringKey, null);
        // Only the open-app action with a stored, non-empty app name gets that name appended after
        // a colon.
        if (index == GESTURE_ACTION_OPEN_APP && !TextUtils.isEmpty(app)) {
            preference.setSummary(entries[index] + ": " + app);
        } else {
            preference.setSummary(entries[index]);
        }
    }

    /**
     * The index of the open-app action in a gesture's entries array.
     */
    static final int GESTURE_ACTION_OPEN_APP = 1;
}
