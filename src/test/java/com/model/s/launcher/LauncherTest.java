/*
 * Robolectric tests that drive a Launcher activity through its main looper and check its desktop,
 * drawer, status-bar clone, sidebar, permission request, widgets, teaching view, tidy dialog,
 * stored version, locale and night mode. start() sets up the activity and then idles the main
 * looper for two seconds, so work posted during creation has run. send() does the same after a
 * broadcast, so assertions see the state left by the receivers. Settings read at creation are
 * written before start(); those read on each broadcast are written between ticks. Tests that move
 * the default time zone rely on the @After hook to reset it.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.sidebar.utils.SidebarUtils;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.DataOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The Robolectric application used by every helper; broadcasts, system services and
     * preferences all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates, starts and resumes a fresh Launcher, then idles so the test sees views only after
     * posted startup work has run.
     */
    private Launcher start() {
        Launcher l = Robolectric.setupActivity(Launcher.class);
        idle();
        return l;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next two seconds of fake clock time; anything
        // posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void send(Intent intent) {
        // Broadcasts reach receivers through the main looper, so the idle after sending is what
        // lets the launcher's handlers run before the caller asserts.
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void startsWithDesktopAndDrawerHost() {
        Launcher l = start();
        // The first workspace child must be a page, the drawer host must hold tabs, and its
        // content view must be the same object the launcher keeps as mAppsCustomizeContent.
        assertTrue(l.mWorkspace.getChildAt(0) instanceof CellLayout);
        View host = l.findViewById(R.id.apps_customize_pane);
        assertTrue(host instanceof AppsCustomizeTabHost);
        assertTrue(((ViewGroup) host.findViewById(R.id.tabs_container)).getChildCount() > 0);
        assertSame(l.mAppsCustomizeContent, host.findViewById(R.id.apps_customize_pane_content));
        l.findViewById(R.id.all_apps_button).performClick();
        assertTrue(l.isAllAppsVisible());
        assertEquals(View.VISIBLE, host.getVisibility());
    }

    @Test
    public void notificationBarHiddenAndStatusBarCloneShown() {
        Launcher l = start();
        // A set FLAG_FULLSCREEN bit means the system notification bar is hidden, while the
        // launcher's own status bar view stays visible.
        assertNotEquals(0, l.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, l.findViewById(R.id.status_bar_clone).getVisibility());
    }

    @Test
    public void batteryBroadcastRedrawsBatteryIcon() {
        Launcher l = start();
        // Level 85 with status 2 (the BatteryManager charging value) should give a drawable level
        // of 85 * 100 = 8500, set isBoonBattery and show "85%".
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 85).putExtra("status", 2));
        ImageView battery = l.findViewById(R.id.status_bar_battery);
        assertEquals(8500, battery.getDrawable().getLevel());
        assertTrue(l.isBoonBattery);
        assertEquals("85%", ((TextView) l.findViewById(R.id.status_bar_battery_text)).getText().toString());
    }

    @Test
    public void connectivityBroadcastShowsOrHidesWifiIcon() {
        Launcher l = start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Slot 1 is ConnectivityManager.TYPE_WIFI. A disconnected Wi-Fi entry must hide the icon,
        // and a connected one must show it.
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.GONE, l.statusBarWifiImage.getVisibility());
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.VISIBLE, l.statusBarWifiImage.getVisibility());
    }

    @Test
    public void ringerBroadcastShowsSoundIconWhenSilent() {
        Launcher l = start();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is changed first and the broadcast only tells the launcher to re-read
        // it: silent shows the sound icon, normal hides it.
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        send(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.VISIBLE, l.statusBarSoundImage.getVisibility());
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        send(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.GONE, l.statusBarSoundImage.getVisibility());
    }

    @Test
    public void signalStrengthPicksSignalIcon() {
        Launcher l = start();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A non-empty operator name is needed here; the last step shows that with an empty name
        // the same three-bar strength still maps to the zero-bar icon.
        shadowOf(tm).setNetworkOperatorName("Carrier");
        // RSSI -93 dBm is ASU 10, which the listener turns back into -93 dBm: three bars.
        SignalStrength threeBars = new SignalStrength(new CellSignalStrengthCdma(),
                new CellSignalStrengthGsm(-93, 0, Integer.MAX_VALUE), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr());
        shadowOf(tm).setSignalStrength(threeBars);
        idle();
        // The listener keeps the chosen drawable id in phoneLevel and also sets it on the image,
        // which the shadow reports by its resource id.
        assertEquals(R.drawable.stat_sys_signal_3, l.phoneLevel);
        assertEquals(R.drawable.stat_sys_signal_3, shadowOf(l.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
        shadowOf(tm).setSignalStrength(new SignalStrength()); // unknown strength: ASU 99
        idle();
        assertEquals(R.drawable.stat_sys_signal_0, l.phoneLevel);
        // Clearing the operator name overrides the signal level: three bars still give
        // stat_sys_signal_0.
        shadowOf(tm).setNetworkOperatorName("");
        shadowOf(tm).setSignalStrength(threeBars);
        idle();
        assertEquals(R.drawable.stat_sys_signal_0, l.phoneLevel);
    }

    @Test
    public void timeTickUpdatesSearchClockOnlyForStyles3And4() {
        Launcher l = start();
        TextView clock = l.findViewById(R.id.search_bar_time);
        // A sentinel text shows whether the tick rewrote the clock. With the default search bar
        // style it must stay; after style 3 is stored it must change.
        clock.setText("old");
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("old", clock.getText().toString());
        SettingData.setSearchBarBg(app, 3);
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertNotEquals("old", clock.getText().toString());
    }

    @Test
    public void sidebarActionShowsOverlayAndBringsDesktopForward() {
        // Both the sidebar setting and overlay permission are set before start(). The action
        // should then add a window with id sidebar_overlay, create mManager and close the open
        // drawer.
        SidebarUtils.setSidebarEnabled(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        Launcher l = start();
        l.showAllApps();
        send(new Intent(Launcher.ACTION_SHOW_SIDEBAR));
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        boolean shown = false;
        // Scans every view the shadow window manager holds, since the overlay is looked for among
        // windows added to the window manager.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            shown |= v.getId() == R.id.sidebar_overlay;
        }
        assertTrue(shown);
        assertNotNull(l.mManager);
        assertFalse(l.isAllAppsVisible());
    }

    @Test
    public void sidebarActionWithoutOverlayPermissionTurnsSidebarOff() {
        SidebarUtils.setSidebarEnabled(app, true);
        // Without overlay permission the action turns the sidebar setting off, creates no manager
        // and leaves the drawer open.
        ShadowSettings.setCanDrawOverlays(false);
        Launcher l = start();
        l.showAllApps();
        send(new Intent(Launcher.ACTION_SHOW_SIDEBAR));
        assertFalse(SidebarUtils.isSidebarEnabled(app));
        assertNull(l.mManager);
        assertTrue(l.isAllAppsVisible());
    }

    @Test
    public void storagePermissionButtonRequests997AndHidesItself() {
        Launcher l = start();
        View request = l.findViewById(R.id.request_permission_view);
        // The request view is visible at launch. Its button asks with request code 997 and hides
        // the view, and a denied result for 997 shows it again.
        assertEquals(View.VISIBLE, request.getVisibility());
        l.findViewById(R.id.request_permission_button).performClick();
        assertEquals(997, shadowOf(l).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, request.getVisibility());
        l.onRequestPermissionsResult(997, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, request.getVisibility());
    }

    @Test
    public void nightModeWithNightDrawerGivesTheDrawerItsNightColours() {
        // Night mode is stored before start() so creation sets the static DRAWER_NIGHT_MODE flag
        // and gives the drawer's web-search label the dark menu colour.
        SettingData.setNightModeEnable(app, true);
        Launcher l = start();
        assertTrue(Launcher.DRAWER_NIGHT_MODE);
        assertEquals(app.getColor(R.color.drawer_menu_color_dark),
                ((TextView) l.findViewById(R.id.Search_app_web)).getCurrentTextColor());
    }

    @Test
    public void pickedWidgetIsAddedToCurrentPage() {
        Launcher l = start();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(app, "com.example.Clock");
        // Binds widget id 42 to a test provider so the launcher can look it up when the picker
        // result arrives.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(42, provider);
        shadowOf(l).clickMenuItem(Launcher.MENU_WIDGETS);
        // The widgets menu item starts the system picker for a result; returning RESULT_OK with id
        // 42 stands for the user's choice.
        Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        shadowOf(l).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42));
        idle();
        CellLayout page = (CellLayout) l.mWorkspace.getChildAt(0);
        // The new widget is expected to be the last child of page 0, hold id 42 and be tagged as a
        // desktop item.
        View widget = page.getChildAt(page.getChildCount() - 1);
        assertTrue(widget instanceof AppWidgetHostView);
        assertEquals(42, ((AppWidgetHostView) widget).getAppWidgetId());
        assertEquals(Launcher.CONTAINER_DESKTOP, ((ItemInfo) widget.getTag()).container);
    }

    @Test
    public void cancelledWidgetAddLeavesSpringLoadedModeBackToDrawer() {
        Launcher l = start();
        l.showAllApps();
        // Entering spring-loaded mode from the drawer and then cancelling the picker should return
        // to the drawer.
        l.enterSpringLoadedDragMode();
        shadowOf(l).clickMenuItem(Launcher.MENU_WIDGETS);
        Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
        shadowOf(l).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(l.isAllAppsVisible());
    }

    @Test
    public void teachingViewShowsOnceAndItsIconTurnEndsWithoutLayer() {
        Launcher l = start();
        View teaching = l.findViewById(R.id.teaching_view);
        assertNotNull(teaching);
        View icon = teaching.findViewById(R.id.teaching_icon);
        // After the two-second idle the icon's turn has ended at 360 degrees and its layer type is
        // back to none.
        assertEquals(View.LAYER_TYPE_NONE, icon.getLayerType());
        assertEquals(360f, icon.getRotation(), 0.01f);
        // A click removes the teaching view, and a second launcher started afterwards never shows
        // it, so the dismissal is persisted.
        teaching.performClick();
        assertNull(l.findViewById(R.id.teaching_view));
        assertNull(start().findViewById(R.id.teaching_view));
    }

    @Test
    public void tidyDialogStoresRarelyOptionAndDismisses() {
        Launcher l = start();
        // The tidy-icons menu item opens a dialog. Checking the box writes
        // pref_tidy_icon_with_rarely at once, and the done button dismisses the dialog.
        shadowOf(l).clickMenuItem(Launcher.MENU_TIDY_ICONS);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox rarely = dialog.findViewById(R.id.tidy_icon_with_rarely);
        rarely.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_tidy_icon_with_rarely", false));
        dialog.findViewById(R.id.tidy_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oldUserGetsVersionAndChargingTimeStored() throws Exception {
        // Package version code 7 should be stored as pref_app_version, and start() should record a
        // positive charging_fb_slide_time.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        start();
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_app_version", 0));
        assertTrue(app.getSharedPreferences("charging_version_name", 0).getLong("charging_fb_slide_time", 0) > 0);
    }

    @Test
    public void localeIsWrittenAndAChangedLocaleRestarts() throws Exception {
        Launcher l = start();
        Launcher.LocaleConfiguration cfg = new Launcher.LocaleConfiguration();
        // The locale file may not be ready when start() returns, so it is polled up to 50 times at
        // 20 ms (about one second) until readConfiguration succeeds.
        for (int i = 0; i < 50 && !Launcher.readConfiguration(l, cfg); i++) {
            Thread.sleep(20);
        }
        assertEquals(l.getResources().getConfiguration().locale.toString(), cfg.locale);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Overwrites the stored configuration with a locale that differs from the current one,
        // followed by two -1 ints. The next start() must kill the process and write the current
        // locale back.
        try (DataOutputStream out = new DataOutputStream(app.openFileOutput(Launcher.LOCALE_FILE, 0))) {
            out.writeUTF("xx_YY");
            out.writeInt(-1);
            out.writeInt(-1);
        }
        start();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Launcher.readConfiguration(l, cfg);
        assertEquals(l.getResources().getConfiguration().locale.toString(), cfg.locale);
    }

    @Test
    public void destroyUnregistersReceivers() {
        // Built with a controller so destroy() can be called; afterwards no receiver may remain
        // for the sidebar or battery action.
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class).setup();
        c.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Launcher.ACTION_SHOW_SIDEBAR)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    // ---- night-mode window (NightModeReceiver on a time tick) ----

    private static String hm(int minutes) {
        // Wraps any minute count into 0..1439 and formats it as hour:minute without zero padding.
        // For example, -2 becomes 1438, which gives "23:58", and 1441 gives "0:1".
        minutes = ((minutes % 1440) + 1440) % 1440;
        return minutes / 60 + ":" + minutes % 60;
    }

    /**
     * Sets the flag to before and the window to start..end, fires one tick, and returns the flag
     * the receiver left. A true result means the tick turned night mode on or kept it on.
     */
    private boolean nightAfterTick(String start, String end, boolean before) {
        SettingData.setNightModeEnable(app, before);
        SettingData.setNightModeStartTime(app, start);
        SettingData.setNightModeEndTime(app, end);
        send(new Intent(Intent.ACTION_TIME_TICK));
        return SettingData.getNightModeEnable(app);
    }

    /** Moves the default time zone to one where it is about noon, so the windows below fit in one day. */
    private int now() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset in milliseconds is noon minus the current UTC time of day. At 09:30 UTC it is
        // (720 - 570) * 60000, so local time reads 12:00 and now ± 3 minutes stays in the same
        // day.
        TimeZone.setDefault(new SimpleTimeZone((720 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE)) * 60000, "noon"));
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @After
    public void restoreTimeZone() {
        // Null restores the system default zone so the moved zone does not leak into later tests.
        TimeZone.setDefault(null);
    }

    private void regular() {
        // Turns on the scheduled dark-mode option; the window tests below expect the tick to apply
        // the window only while it is on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_display_dark_mode_regular", true).commit();
    }

    @Test
    public void nightWindowSameDay() {
        int now = now();
        regular();
        start();
        // Start is clamped at 0 and end at 1439 so hm never wraps them into an overnight window. A
        // window holding the current minute turns night mode on, and one starting after now turns
        // it off.
        assertTrue(nightAfterTick(hm(now - 2 > 0 ? now - 2 : 0), hm(now + 2), false));
        assertFalse(nightAfterTick(hm(now + 1), hm(now + 3 < 1440 ? now + 3 : 1439), true));
        assertFalse(nightAfterTick(hm(0), hm(now), true)); // the end minute is outside
    }

    @Test
    public void nightWindowOvernight() {
        int now = now();
        regular();
        start();
        // start later than end: the window wraps past midnight
        assertTrue(nightAfterTick("23:59", hm(now + 1), false));
        // Now lies after the end and before 23:59, so the wrapped window does not hold it and
        // night mode goes off.
        assertFalse(nightAfterTick("23:59", hm(now - 1), true));
    }

    @Test
    public void nightWindowStartEqualsEndIsEmptyAndTodaysTagSkips() {
        int now = now();
        regular();
        start();
        // Equal start and end is an empty window, so night mode goes off. Once the regular tag
        // holds today's day of month, the tick leaves the flag alone. With the regular option off
        // and the tag cleared, the flag also stays on.
        assertFalse(nightAfterTick(hm(now), hm(now), true));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("pref_night_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        assertTrue(nightAfterTick(hm(now), hm(now), true));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_display_dark_mode_regular", false).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_night_mode_regular_tag", 0).commit();
        assertTrue(nightAfterTick(hm(now), hm(now), true));
    }
}
