/*
 * Builds each settings screen under Robolectric, clicks preferences through Prefs.click, and
 * checks what they store in SettingData or the default preferences, which dialog or activity they
 * open, and whether the screen finishes. Helpers pick an item in the latest alert dialog and build
 * hour:minute strings offset from the current time, so the night-mode window cases hold at
 * whatever hour the test runs. BillingClient here keeps purchases in shared preferences and fails
 * every purchase flow, so a prime test records a purchase with addPurchase first.
 */
package com.model.s.launcher.setting.pref;

import static com.model.s.launcher.setting.Prefs.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.model.s.launcher.ABCDrawerPrefActivity;
import com.model.s.launcher.ABCPrimeFeaturesPrefActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs every task now due on the main looper, so work posted by a click finishes before the
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the given row of the newest AlertDialog's list by position, then idles so the row's
     * handler has done its work.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Returns the hour and minute addHours away from now, without zero padding, on a clone so now
     * is left unchanged. Calendar wraps the day, so at 23:07 a shift of +1 gives 0:7.
     */
    private static String at(Calendar now, int addHours) {
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.HOUR_OF_DAY, addHours);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void startTimePickerStoresPaddedTime() {
        DisplayPreActivity a = Robolectric.buildActivity(DisplayPreActivity.class).setup().get();
        click(a, "pref_night_mode_start_time");
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(7, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("7:05", SettingData.getNightModeStartTime(a));
        assertEquals("7:05", a.findPreference("pref_night_mode_start_time").getSummary());
    }

    @Test
    public void effectiveTimeIncludesStartExcludesEndAndWrapsMidnight() {
        DisplayPreActivity a = Robolectric.buildActivity(DisplayPreActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        String[][] windows = {{at(now, -1), at(now, 1)}, {at(now, 1), at(now, 2)}, {at(now, 0), at(now, 0)},
                {at(now, 0), at(now, -1)}, {at(now, 1), at(now, 0)}};
        boolean[] inside = {true, false, false, true, false};
        for (int i = 0; i < windows.length; i++) {
            a.mStartTime = windows[i][0];
            a.mEndTime = windows[i][1];
            assertEquals(windows[i][0] + "-" + windows[i][1], inside[i], a.isEffectiveTime());
        }
    }

    @Test
    public void scheduleSwitchInsideWindowTurnsNightModeOnAndRestarts() {
        Calendar now = Calendar.getInstance();
        SettingData.setNightModeStartTime(ctx, at(now, -1));
        SettingData.setNightModeEndTime(ctx, at(now, 1));
        DisplayPreActivity a = Robolectric.buildActivity(DisplayPreActivity.class).setup().get();
        click(a, "pref_display_dark_mode_regular");
        assertTrue(SettingData.getNightModeRegularEnable(a));
        assertTrue(SettingData.getNightModeEnable(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void darkColourModeStoresColoursAndSchedule() {
        ABCNightModePreActivity a = Robolectric.buildActivity(ABCNightModePreActivity.class).setup().get();
        click(a, "pref_night_mode_schedule");
        pick(1); // Dark
        assertTrue(SettingData.getNightModeEnable(a));
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(a));
        assertEquals(a.getString(R.string.color_mode_dark), SettingData.getNightModeSchedule(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoColourModeReadsTheWallpaperStoresItsColoursAndRestarts() throws Exception {
        SettingData.setNightModeEnable(ctx, true);
        android.graphics.Bitmap light = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        light.eraseColor(0xFFE6E6E6);
        android.app.WallpaperManager.getInstance(ctx).setBitmap(light);
        ABCNightModePreActivity a = Robolectric.buildActivity(ABCNightModePreActivity.class).setup().get();
        click(a, "pref_night_mode_schedule");
        pick(2); // Auto
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_color_mode_auto", false));
        assertFalse(SettingData.getNightModeEnable(a));
        assertEquals(a.getString(R.string.color_mode_auto), a.findPreference("pref_night_mode_schedule").getSummary());
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        assertEquals("true", sp.getString("pref_wallpaper_is_light", null));
        assertEquals(ctx.getColor(R.color.wallpaper_change_light), sp.getInt("pref_desktop_icon_label_color", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void gestureActionIsPickedAndShownAsSummary() {
        ActivityController<ABCGestureAndButtonsPrefActivity> c = Robolectric.buildActivity(ABCGestureAndButtonsPrefActivity.class).setup();
        ABCGestureAndButtonsPrefActivity a = c.get();
        click(a, "pref_guesture_swipe_down");
        Intent started = shadowOf(a).getNextStartedActivity();
        ChooseActionPrefActivity choose = Robolectric.buildActivity(ChooseActionPrefActivity.class, started).setup().get();
        // The choose screen's list is found as the first child of the content view, by position
        // rather than by id.
        ListView list = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 3, 3);
        assertTrue(choose.isFinishing());
        c.pause().resume();
        assertEquals(a.getResources().getStringArray(R.array.pref_guesture_action_entries)[3],
                a.findPreference("pref_guesture_swipe_down").getSummary());
    }

    @Test
    public void primeUserPicksTheClockwiseRotateActionLikeTheOtherGestures() {
        BillingClient.addPurchase(ctx, new Purchase("ss_launcher_prime_key", Purchase.PurchaseState.PURCHASED));
        Robolectric.buildActivity(ABCGestureAndButtonsPrefActivity.class).setup(); // records the owned prime item
        ABCGestureAndButtonsPrefActivity a = Robolectric.buildActivity(ABCGestureAndButtonsPrefActivity.class).setup().get();
        click(a, "pref_guesture_two_fingers_rotate_cw");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseActionPrefActivity.class.getName(), started.getComponent().getClassName());
        // The extra's name and its value are both the preference key.
        assertEquals("pref_guesture_two_fingers_rotate_cw", started.getStringExtra("pref_guesture_two_fingers_rotate_cw"));
    }

    @Test
    public void screensStartWithoutTheActionBarUpView() {
        Class<?>[] screens = {ABCDrawerPrefActivity.class, ABCPrimeFeaturesPrefActivity.class,
                ABCCommonSecurityAndPrivacyPrefActivity.class, DisplayPreActivity.class, ABCNightModePreActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen.asSubclass(Activity.class));
            // The no-action-bar theme is set before setup, so the window is built under it;
            // getActionBar must then be null for every screen listed.
            c.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
            c.setup();
            assertNull(screen.getName(), c.get().getActionBar());
        }
    }

    @Test
    public void nonPrimeGatedGestureStartsPurchaseAndStaysUnpaid() {
        ABCGestureAndButtonsPrefActivity a = Robolectric.buildActivity(ABCGestureAndButtonsPrefActivity.class).setup().get();
        click(a, "pref_guesture_pinch_in");
        idle();
        assertEquals(a.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isPrimeUser());
    }

    @Test
    public void unlockPatternAndSelectApplications() {
        ABCCommonSecurityAndPrivacyPrefActivity a = Robolectric.buildActivity(ABCCommonSecurityAndPrivacyPrefActivity.class).setup().get();
        click(a, "pref_common_change_unlock_pattern");
        // Request code 1100 is the one the change-pattern preference starts its activity with.
        assertEquals(1100, shadowOf(a).getNextStartedActivityForResult().requestCode);
        click(a, "pref_common_select_application");
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        // Feeds back an OK result carrying the app list string, which the screen stores unchanged.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", "a.one/a.one.Main;"));
        assertEquals("a.one/a.one.Main;", SettingData.getCommonSelectApplication(a));
    }

    @Test
    public void lockDesktopOpensPatternAndHowToShowsHelp() {
        ABCDesktopScreenManagementPrefActivity a = Robolectric.buildActivity(ABCDesktopScreenManagementPrefActivity.class).setup().get();
        // Turning lock desktop on stores the setting and starts an activity for result with
        // request code 1; the how-to preference then shows an alert dialog.
        click(a, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(a));
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        click(a, "pref_desktop_how_to_add_desktop");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
