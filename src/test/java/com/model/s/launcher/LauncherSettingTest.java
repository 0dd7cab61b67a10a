/*
 * Tests the LauncherSetting preference screen under Robolectric by opening the activity, clicking
 * preferences by key, and answering the dialog, started activity, broadcast, or service that
 * follows. Results are checked in the default SharedPreferences, in SettingData, in preference
 * summaries, and through Robolectric records of started intents, toasts, alarms, and killed
 * processes. The helpers click, started, and dialog all work on the activity held in a, so each
 * test calls open(), or assigns a itself, before using them. seekBarStepRules checks the static
 * seek-bar conversion methods directly, with no activity.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.backup.restore.BackupRestoreHelper;
import com.launcher.sidebar.SiderBarConfigActivity;
import com.launcher.theme.store.KKStoreTabHostActivity;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.DisplayPreActivity;
import com.model.s.launcher.setting.sub.HomeReset;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences sp;
    private LauncherSetting a;

    @Before
    public void setUp() {
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        // Clearing the record means each wasKilled check only sees kills made by the current test.
        ShadowProcess.clearKilledProcesses();
    }

    private LauncherSetting open() {
        return a = Robolectric.setupActivity(LauncherSetting.class);
    }

    private Preference click(String key) {
        Preference p = a.findPreference(key);
        p.performClick(a.getPreferenceScreen());
        return p;
    }

    /**
     * The cast throws if the newest dialog is not an AlertDialog.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Each call takes the next started intent off the queue and returns null once none are left,
     * so the calls must follow the order of the clicks.
     */
    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The search is depth-first and checks v before its children, returning the first view of the
     * type or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * The loop polls up to 200 times, sleeping 10 ms and then draining the main looper each time,
     * so work from a background thread can post its result. It never fails on its own, and the
     * caller asserts afterwards.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void desktopIconScaleDialogSnapsAndSaves() {
        open();
        Preference p = click("pref_desktop_icon_scale");
        SeekBar bar = dialog().findViewById(R.id.drawerIconSizeseekBar);
        assertEquals(80, bar.getProgress()); // 100% is step 4 of 8
        // On a 160-step bar, 107 snaps to the nearest multiple of 20, which is 100, or step 5. The
        // percentage is 60 + 5 × 10 = 110, which is stored as 1.1.
        bar.setProgress(107);
        assertEquals(100, bar.getProgress());
        confirm();
        assertEquals(1.1f, SettingData.getDesktopIconScale(app), 1e-6);
        assertEquals("110%", p.getSummary());
    }

    @Test
    public void desktopGridDialogSavesRowsAndColumns() {
        open();
        Preference p = click("pref_desktop_grid_size");
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(4);
        confirm();
        // The rows come from picker1 and the columns from picker2, and the summary reads "rows x
        // columns". The activity's profile is updated at once as well.
        assertEquals(6, sp.getInt("pref_desktop_grid_row", 0));
        assertEquals(4, sp.getInt("pref_desktop_grid_column", 0));
        assertEquals(6f, a.mProfile.numRows, 0f);
        assertEquals("6 x 4", p.getSummary());
    }

    @Test
    public void desktopTextSizeStoresStepValue() {
        open();
        Preference p = click("pref_desktop_text_size");
        SeekBar bar = dialog().findViewById(R.id.drawerIconSizeseekBar);
        // Three quarters of the range plus one is saved as 1.3, while the summary shows 120%, so
        // the stored value and the shown percentage differ.
        bar.setProgress(bar.getMax() * 3 / 4 + 1);
        confirm();
        assertEquals(1.3f, sp.getFloat("pref_desktop_text_size", 0), 1e-6);
        assertEquals("120%", p.getSummary());
    }

    @Test
    public void dockIconSizeIsPrimeGatedAndSaves() {
        open();
        Preference p = click("pref_dock_icon_size");
        // Not prime: the purchase is launched, the stand-in fails it, the receiver tells the user.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        // The size dialog still opens after the failed purchase, and progress 20 stores 0.7 with
        // the summary "70%".
        SeekBar bar = dialog().findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgress(20);
        confirm();
        assertEquals(0.7f, sp.getFloat("pref_dock_icon_size", 0), 1e-6);
        assertEquals("70%", p.getSummary());
    }

    @Test
    public void drawerTextSizeStoresRawPercent() {
        open();
        Preference p = click("pref_drawer_text_size");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(87);
        confirm();
        assertEquals(0.87f, SettingData.getDrawerTextSize(app), 1e-6);
        assertEquals("87%", p.getSummary());
    }

    @Test
    public void folderTextSizeStoresShownStep() {
        open();
        Preference p = click("pref_folder_text_size");
        SeekBar bar = dialog().findViewById(R.id.drawerIconSizeseekBar);
        // A quarter of the range stores 0.8 and shows "80%".
        bar.setProgress(bar.getMax() / 4);
        confirm();
        assertEquals(0.8f, sp.getFloat("pref_folder_text_size", 0), 1e-6);
        assertEquals("80%", p.getSummary());
    }

    @Test
    public void seekBarStepRules() {
        SeekBar bar = new SeekBar(app);
        bar.setMax(160);
        bar.setProgress(111);
        // With max 160 there are 8 steps of 20, and progress rounds to the nearest step: 111 gives
        // 120, 109 gives 100, 8 gives 0, and 155 gives 160.
        assertEquals(120, LauncherSetting.getSizeFromSeekBar(bar, 8));
        bar.setProgress(109);
        assertEquals(100, LauncherSetting.getSizeFromSeekBar(bar, 8));
        bar.setProgress(8);
        assertEquals(0, LauncherSetting.getSizeFromSeekBar(bar, 8));
        bar.setProgress(155);
        assertEquals(160, LauncherSetting.getSizeFromSeekBar(bar, 8));
        bar.setProgress(30);
        // Icon scale is 60 + 10 per step: 30 snaps to step 2, giving 80, and 160 is step 8, giving
        // 140.
        assertEquals(80, LauncherSetting.getIconScalePercent(bar));
        bar.setProgress(160);
        assertEquals(140, LauncherSetting.getIconScalePercent(bar));
        bar.setMax(100);
        bar.setProgress(0);
        // On a 0–100 bar, progress 0 maps to 60 and 70%, and 50 maps to 100 and 105%. A stored
        // 1.05 is shown as 100%.
        assertEquals(60, LauncherSetting.getSeekBarProgress(bar));
        assertEquals(70, LauncherSetting.getSeekBarPercent(bar));
        bar.setProgress(50);
        assertEquals(100, LauncherSetting.getSeekBarProgress(bar));
        assertEquals(105, LauncherSetting.getSeekBarPercent(bar));
        assertEquals(100, LauncherSetting.getFolderTextSizePercent(bar));
        assertEquals(100, LauncherSetting.getTextSizeShownPercent(1.05f));
    }

    @Test
    public void sectionOpenedFromElsewhereClosesTheScreen() {
        ABCPrimeFeaturesPrefActivity prime = Robolectric.setupActivity(ABCPrimeFeaturesPrefActivity.class);
        prime.findPreference("pref_prime_features_dock").performClick(prime.getPreferenceScreen());
        Intent intent = shadowOf(prime).getNextStartedActivity();
        // The activity is started with the intent the prime screen sent for its dock entry. It
        // opens straight into the dock section, and backing out of that section also finishes the
        // activity.
        a = Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
        PreferenceScreen dock = (PreferenceScreen) a.findPreference("dock");
        assertTrue(dock.getDialog().isShowing());
        dock.getDialog().findViewById(R.id.setting_bar_back).performClick();
        assertFalse(dock.getDialog().isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sectionOpenedHereOnlyClosesItself() {
        open();
        PreferenceScreen desktop = (PreferenceScreen) click("desktop");
        desktop.getDialog().findViewById(R.id.setting_bar_back).performClick();
        assertFalse(desktop.getDialog().isShowing());
        // A section opened from the main list closes only its own dialog and leaves the activity
        // running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void drawerAndDisplayScreensRecreateOnResult() {
        open();
        click("pref_drawer");
        // The drawer screen is started for a result, and the display screen is started plainly; a
        // result for the display intent finishes this activity and starts LauncherSetting again.
        assertEquals(ABCDrawerPrefActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click("pref_display");
        Intent display = started();
        assertEquals(DisplayPreActivity.class.getName(), display.getComponent().getClassName());
        shadowOf(a).receiveResult(display, 0, null);
        assertTrue(a.isFinishing());
        assertEquals(LauncherSetting.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        open();
        click("pref_sidebar");
        assertEquals(SiderBarConfigActivity.class.getName(), started().getComponent().getClassName());
        click("pref_badge_default_apps");
        assertEquals(DefaultBadgeAppsActivity.class.getName(), started().getComponent().getClassName());
        click("pref_prime");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), started().getComponent().getClassName());
        click("pref_icon_theme");
        Intent store = started();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        // Both entries open the theme store, and extra_wallpaper picks the tab. Each default is
        // the opposite of the expected value, so a missing extra fails the check.
        assertFalse(store.getBooleanExtra("extra_wallpaper", true));
        click("pref_theme_wallpaper");
        assertTrue(started().getBooleanExtra("extra_wallpaper", false));
    }

    @Test
    public void topRightPrimeIconOpensPrimeScreenWhilePrimePurchaseIsPending() {
        // A pending prime purchase is seeded before opening; it leaves isCharge false, and the
        // prime icon, found by its content description, still opens the prime screen.
        com.android.billingclient.api.BillingClient.addPurchase(app, new com.android.billingclient.api.Purchase(
                com.model.s.ad.billing.BillingHelper.PRIME_SKU, com.android.billingclient.api.Purchase.PurchaseState.PENDING));
        open();
        assertFalse(a.isCharge);
        View root = a.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, app.getString(R.string.pref_prime_features_title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unlockPatternWithoutPatternOffersToDrawOne() {
        open();
        // With no pattern stored, confirming the dialog goes straight to drawing a new one.
        click("pref_common_change_unlock_pattern");
        confirm();
        assertEquals(ChooseLockPattern.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unlockPatternChangeAsksOldPatternThenNewOne() {
        SettingData.setCommonChangeUnlockPattern(app, "0123");
        open();
        click("pref_common_change_unlock_pattern");
        Intent unlock = started();
        assertEquals(com.model.s.launcher.locker.UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        // Once the old pattern's check returns RESULT_OK, the screen for a new pattern is started.
        shadowOf(a).receiveResult(unlock, android.app.Activity.RESULT_OK, new Intent().putExtras(unlock));
        assertEquals(ChooseLockPattern.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void defaultLauncherChooserEnablesHomeResetOnlyBriefly() {
        open();
        click("pref_default_launcher");
        confirm();
        Intent home = started();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The check runs after the home chooser has been started, and it finds the HomeReset
        // component disabled again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));
    }

    @Test
    public void defaultLauncherHomeSettingsButtonOpensSystemSettings() {
        open();
        click("pref_default_launcher");
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, started().getAction());
        // The negative button opens the system home settings and dismisses the dialog.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void iconThemeRowShowsTheBuiltInThemeIcon() {
        SettingData.setThemePackageName(app, "com.model.s10.launcher.androidO");
        open();
        // The row view is built with no view to reuse. The theme icon is the first child of the
        // widget frame, and a drawable must be set for the stored built-in theme.
        View row = a.pref_icon_theme.getView(null, new ListView(a));
        android.widget.ImageView icon = (android.widget.ImageView) ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void restoreDefaultsClearsSettingsAndRestarts() {
        SettingData.setDesktopIconScale(app, 1.2f);
        open();
        click("pref_restore_default");
        confirm();
        // The reset returns the scale to its default of 1.0, kills the process, and leaves an
        // alarm scheduled.
        assertEquals(1.0f, SettingData.getDesktopIconScale(app), 0f);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void restartBacksUpAndImportBringsTheBackupBack() throws Exception {
        sp.edit().putFloat("pref_desktop_icon_scale", 1.3f).commit();
        open();
        // Restarting writes a backup holding 1.3 before the kill, and the value is changed to 0.8
        // afterwards.
        click("pref_restart_launcher");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        assertTrue(BackupRestoreHelper.hasBackup(app));
        sp.edit().putFloat("pref_desktop_icon_scale", 0.8f).commit();
        click("pref_import");
        confirm();
        // The import finishes off the main thread and ends with a kill, so the test waits for it
        // and then reads the preferences XML file on disk to find the backed-up 1.3.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        String name = app.getPackageName() + "_preferences.xml";
        String restored = new String(java.nio.file.Files.readAllBytes(
                new File(new File(app.getApplicationInfo().dataDir, "shared_prefs"), name).toPath()));
        assertTrue(restored, restored.contains("1.3"));
    }

    @Test
    public void fontDialogListsFoundFontsAndStoresThePick() throws Exception {
        // An empty file is enough for the font scan to list its name.
        File font = new File(app.getExternalFilesDir("fonts"), "Roboto.ttf");
        new FileOutputStream(font).close();
        open();
        Preference p = click("pref_font");
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        // The list fills in asynchronously, so the test waits for a second row before clicking
        // position 1. That stores the file's path, sets its name as the summary, and closes the
        // dialog.
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0);
        assertEquals(font.getPath(), sp.getString("pref_font", null));
        assertEquals("Roboto.ttf", p.getSummary());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void notificationToolbarSwitchStartsTheToolbar() {
        open();
        click("pref_enable_notification_toolbar");
        Intent intent = shadowOf(a).getNextStartedService();
        // The service intent carries operation 100. Starting LauncherService with it posts a
        // single notification.
        assertEquals(100, intent.getIntExtra("extra_tools_notify_operation", 0));
        Robolectric.buildService(LauncherService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void chargingSwitchStoresChargingSetting() {
        open();
        click("pref_charging_screen");
        // This switch writes to its own preferences file, "charging_settings", not the default
        // one.
        assertTrue(app.getSharedPreferences("charging_settings", 0).getBoolean("charging_enabled", false));
    }

    @Test
    public void sidebarBroadcastTurnsOffInfiniteScrolling() {
        open();
        a.pref_destop_enable_infinite_scrolling.setChecked(true);
        // The broadcast carries true, and once the looper delivers it, both the switch and the
        // stored preference are off.
        app.sendBroadcast(new Intent("com.model.s10.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW").putExtra("extra_boolean", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.pref_destop_enable_infinite_scrolling.isChecked());
        assertFalse(sp.getBoolean("pref_destop_enable_infinite_scrolling", true));
    }

    @Test
    public void helpAndAboutDialogs() {
        open();
        click("pref_help");
        assertEquals(app.getString(R.string.help_msg), shadowOf(dialog()).getMessage());
        click("pref_rate");
        java.util.ArrayList<View> title = new java.util.ArrayList<>();
        // The rate dialog is matched by the app name appearing as text anywhere in its window.
        dialog().getWindow().getDecorView().findViewsWithText(title, app.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(title.isEmpty());
    }
}
