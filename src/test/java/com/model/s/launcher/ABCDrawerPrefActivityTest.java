/*
 * Exercises the drawer preference screen through its preferences, using the click helper from
 * Prefs. For each one it checks the dialog values or activity results against what lands in
 * SettingData, the shared preferences, the profile and the preference summaries. Dialog helpers
 * always act on the latest AlertDialog, so each step works on the dialog the previous click
 * opened. Looper idling is needed only where a list pick posts its work.
 */
package com.model.s.launcher;

import static com.model.s.launcher.setting.Prefs.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ABCDrawerPrefActivityTest {
    /**
     * A field initializer builds a new, started activity for each test, because JUnit creates a
     * new test instance per method.
     */
    private final ABCDrawerPrefActivity a = Robolectric.buildActivity(ABCDrawerPrefActivity.class).setup().get();

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(int item) {
        // clickOnItem selects a list row by index. Idling then runs whatever the pick posted, and
        // may open a further dialog.
        shadowOf(dialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portraitGridDialogStoresRowsAndColumns() {
        click(a, "pref_drawer_grid_size");
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(5);
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(6);
        // OK stores the rows in the profile and in the default preferences, and writes the summary
        // as rows x columns, here "5 x 6".
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(5, a.mProfile.allAppsPortraitGridNumRows);
        assertEquals(5, a.getSharedPreferences(a.getPackageName() + "_preferences", 0).getInt("pref_drawer_grid_row", 0));
        assertEquals("5 x 6", a.findPreference("pref_drawer_grid_size").getSummary());
    }

    /**
     * Returns the stored size and the new summary joined by a space, so one string checks both
     * values.
     */
    private String textSize(int progress) {
        click(a, "pref_drawer_text_size");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(progress);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return SettingData.getDrawerTextSize(a) + " " + a.findPreference("pref_drawer_text_size").getSummary();
    }

    @Test
    public void textSizeStopsMapToStoredSizeAndShownPercent() {
        assertEquals("100%", a.findPreference("pref_drawer_text_size").getSummary());
        // Every 40 steps of progress raise the shown percent by 20, from 60% at 0 to 140% at 160.
        // The stored size is not linear: 0.7, 0.9, 1.05, 1.3 and 1.5.
        assertEquals("0.7 60%", textSize(0));
        assertEquals("0.9 80%", textSize(40));
        assertEquals("1.05 100%", textSize(80));
        assertEquals("1.3 120%", textSize(120));
        assertEquals("1.5 140%", textSize(160));
    }

    @Test
    public void iconScaleStoresPickedPercent() {
        click(a, "pref_drawer_icon_scale");
        ((SeekBar) dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(100);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Progress 100 is stored as a scale of 1.1 and shown as 110%.
        assertEquals(1.1f, SettingData.getDrawerIconScale(a), 1e-6);
        assertEquals("110%", a.findPreference("pref_drawer_icon_scale").getSummary());
    }

    @Test
    public void customBackgroundSavesPickedColour() {
        click(a, "pref_drawer_bg_color_style");
        // Row 4 of the style list is Custom. It opens a colour picker in which row 7 stores
        // 0xFF2196F3.
        pick(4); // Custom
        pick(7); // blue in the picker
        assertEquals("Custom", SettingData.getDrawerBgColorStyle(a));
        assertEquals(0xFF2196F3, SettingData.getDrawerBgColor(a));
    }

    @Test
    public void transitionAnimationSetsStyleAndSlideOrientationGatesEffect() {
        click(a, "pref_drawer_transition_animation");
        pick(2); // Circle
        assertEquals("Circle", SettingData.getDrawerTransitionAnimation(a));
        // Choosing the Circle animation also leaves the background style at Light.
        assertEquals("Light", SettingData.getDrawerBgColorStyle(a));
        click(a, "pref_drawer_slide_orientation");
        pick(1); // Vertical
        // Picking Vertical disables the transition effect preference and sets the vertical flag.
        assertFalse(a.findPreference("pref_drawer_transition_effect").isEnabled());
        assertTrue(SettingData.getIsVerticalOrientation(a));
    }

    @Test
    public void hideAppsResultIsStored() {
        click(a, "pref_hide_apps");
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> pkgs = new ArrayList<>();
        pkgs.add("a.one");
        pkgs.add("b.two");
        // The picked packages are joined with a ";" after each one.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_key_apps", pkgs));
        assertEquals("a.one;b.two;", SettingData.getHideAppsPkg(a));
    }

    @Test
    public void gatedDrawerFoldersStartsFailedPurchaseThenSendsFolderEvent() {
        click(a, "pref_drawer_folders");
        // With no prime purchase in this host, the purchase attempt fails with a toast and the
        // user stays non-prime. The app picker is still started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isPrimeUser());
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<ComponentName> apps = new ArrayList<>();
        apps.add(new ComponentName("a.one", "a.one.Main"));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", apps));
        // Takes the most recent broadcast, the one sent after the picker result.
        Intent sent = shadowOf(a.getApplication()).getBroadcastIntents().get(shadowOf(a.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", sent.getAction());
        assertEquals(apps, sent.getParcelableArrayListExtra("intent_key_apps"));
    }

    @Test
    public void nightModeEntryReopensDrawerScreen() {
        click(a, "pref_night_mode_prompt_title");
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.model.s.launcher.setting.pref.ABCNightModePreActivity", started.getComponent().getClassName());
        // Cancelling the night mode screen finishes this activity and starts it anew.
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(ABCDrawerPrefActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
