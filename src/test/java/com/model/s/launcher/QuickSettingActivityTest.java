/*
 * Robolectric tests for QuickSettingActivity, a setup flow whose quick_setting_next button steps
 * from a theme page to an icon-size page to a set-default-home page; a further press finishes it.
 * Each test writes the preferences or package-manager state the pages read before setupActivity.
 * It then checks which radio button is preselected and what is stored or started.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the checked state of a radio button on the current page by id.
     */
    private boolean checked(QuickSettingActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void themePageRightOptionStoresS8Theme() {
        QuickSettingActivity a = Robolectric.setupActivity(QuickSettingActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.two_options_container).getVisibility());
        // Clicking the right option row checks its radio, unchecks the left one and stores the s8
        // theme package name.
        a.findViewById(R.id.right_select).performClick();
        assertTrue(checked(a, R.id.right_radio));
        assertFalse(checked(a, R.id.left_radio));
        assertEquals("com.model.s10.launcher.s8", SettingData.getThemePackageName(app));
    }

    @Test
    public void iconSizePageBucketsStoredScaleAndDoneStoresIt() {
        // A stored scale of 0.95 should preselect the small button over normal. Pressing next
        // through the remaining pages stores the small bucket's 0.9 and finishes the activity.
        SettingData.setDesktopIconScale(app, 0.95f);
        QuickSettingActivity a = Robolectric.setupActivity(QuickSettingActivity.class);
        View next = a.findViewById(R.id.quick_setting_next);
        next.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_size_setting_container).getVisibility());
        assertTrue(checked(a, R.id.rb_small));
        assertFalse(checked(a, R.id.rb_normal));
        next.performClick();
        next.performClick();
        assertEquals(0.9f, SettingData.getDesktopIconScale(app), 0f);
        assertTrue(a.isFinishing());
    }

    @Test
    public void defaultPagePreselectsSetDefaultWhenAnotherHomeIsCurrent() {
        // Registers another activity as the preferred HOME handler. The default page should then
        // preselect set-default, and the final next should start an intent with the HOME category.
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(other);
        shadowOf(pm).addIntentFilterForActivity(other, home);
        pm.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);

        QuickSettingActivity a = Robolectric.setupActivity(QuickSettingActivity.class);
        View next = a.findViewById(R.id.quick_setting_next);
        next.performClick();
        next.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.set_default_container).getVisibility());
        assertTrue(checked(a, R.id.rb_set_default));
        assertFalse(checked(a, R.id.rb_later));
        next.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void defaultPagePreselectsLaterWhenThisAppIsHome() {
        // With no other home preferred, later is preselected and the final press starts no
        // activity.
        QuickSettingActivity a = Robolectric.setupActivity(QuickSettingActivity.class);
        View next = a.findViewById(R.id.quick_setting_next);
        next.performClick();
        next.performClick();
        assertTrue(checked(a, R.id.rb_later));
        next.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
