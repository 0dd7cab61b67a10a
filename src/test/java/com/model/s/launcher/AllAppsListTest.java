/*
 * Tests how AllAppsList adds, updates and removes apps built from activities installed through
 * DrawerTest.install. Each test starts from a new list, a new IconCache and an emptied c.a. The
 * add and update calls change data and fill the added, modified and removed lists. The assertions
 * read those lists and c.a, which follows data in every test here.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.liblauncher.c;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AllAppsList's add, update and remove rules. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsListTest {
    Context context;
    /**
     * Every app here belongs to the current user, so the duplicate check compares the user and the
     * component.
     */
    UserHandleCompat user = UserHandleCompat.myUserHandle();
    IconCache iconCache;
    AllAppsList list;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        iconCache = new IconCache(context);
        list = new AllAppsList(iconCache, new AppFilter());
        // c.a is emptied before each test so the size checks count only that test's adds.
        c.a.clear();
    }

    AppInfo appOf(String pkg) {
        // Uses the package's first launcher activity. Each call builds a new AppInfo, so two calls
        // give distinct objects for one component.
        return new AppInfo(context, LauncherAppsCompat.getInstance(context).getActivityList(pkg, user).get(0), user, iconCache);
    }

    @Test
    public void addSkipsSameUserAndComponentAndFeedsSharedList() {
        DrawerTest.install("com.test.one", "One", 1);
        list.add(appOf("com.test.one"));
        // The second add has the same user and component, so data, added and c.a each keep a
        // single entry.
        list.add(appOf("com.test.one"));
        assertEquals(1, list.data.size());
        assertEquals(1, list.added.size());
        assertEquals(1, c.a.size());
        assertEquals("One", c.a.get(0).title);
    }

    @Test
    public void addWithNullUserEntryListedAddsAgain() {
        DrawerTest.install("com.test.one", "One", 1);
        AppInfo first = appOf("com.test.one");
        // An entry with a null user does not match the current user, so the later add is not
        // treated as a duplicate. It is put into data directly, bypassing add.
        first.user = null;
        list.data.add(first);
        list.add(appOf("com.test.one"));
        assertEquals(2, list.data.size());
    }

    @Test
    public void filterThatHidesDropsEveryAdd() {
        DrawerTest.install("com.test.one", "One", 1);
        // A filter that rejects every app stops addPackage from changing data or c.a.
        AllAppsList filtered = new AllAppsList(iconCache, new AppFilter() {
            @Override
            public boolean shouldShowApp() {
                return false;
            }
        });
        filtered.addPackage(context, "com.test.one", user);
        assertTrue(filtered.data.isEmpty());
        assertTrue(c.a.isEmpty());
    }

    @Test
    public void updatePackageAddsNewRefreshesKnownRemovesGone() {
        ComponentName main = DrawerTest.install("com.test.two", "Two", 1);
        list.addPackage(context, "com.test.two", user);
        // The stale entry names an activity the package does not have, so updatePackage must drop
        // it.
        AppInfo stale = appOf("com.test.two");
        stale.componentName = new ComponentName("com.test.two", "com.test.two.Old");
        stale.intent = new Intent().setComponent(stale.componentName);
        list.data.add(stale);
        ComponentName second = new ComponentName("com.test.two", "com.test.two.Second");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(second);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A second launcher activity is registered after the first add, so the update must add it
        // as new.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(second, filter);
        // added is emptied so the assertions count only what updatePackage adds.
        list.added.clear();

        // The known Main entry is refreshed into modified, Second goes into added and Old into
        // removed, which leaves two entries in data and in c.a.
        list.updatePackage(context, "com.test.two", user);
        assertEquals(1, list.removed.size());
        assertSame(stale, list.removed.get(0));
        assertEquals(1, list.added.size());
        assertEquals(second, list.added.get(0).componentName);
        assertEquals(1, list.modified.size());
        assertEquals(main, list.modified.get(0).componentName);
        assertEquals(2, list.data.size());
        assertEquals(2, c.a.size());
    }

    @Test
    public void updatePackageWithoutActivitiesRemovesItsApps() {
        DrawerTest.install("com.test.three", "Three", 1);
        DrawerTest.install("com.test.four", "Four", 1);
        list.addPackage(context, "com.test.three", user);
        list.addPackage(context, "com.test.four", user);
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName("com.test.three", "com.test.three.Main"));
        // Once its activity and package are gone, the update finds no activities for
        // com.test.three and removes its one app. com.test.four is left alone.
        shadowOf(context.getPackageManager()).removePackage("com.test.three");
        list.updatePackage(context, "com.test.three", user);
        assertEquals(1, list.removed.size());
        assertEquals(1, list.data.size());
        assertEquals(1, c.a.size());
        assertEquals("com.test.four", c.a.get(0).packageName);
        // clear empties data, added, removed and c.a together.
        list.clear();
        assertTrue(list.data.isEmpty() && list.added.isEmpty() && list.removed.isEmpty() && c.a.isEmpty());
    }
}
