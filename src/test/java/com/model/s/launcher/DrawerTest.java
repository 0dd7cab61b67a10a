/*
 * Runs drawer tasks against a fully started Launcher whose drawer is opened in start, with three
 * apps installed in the shadow package manager. The helpers read the drawer's shown list and open
 * the drawer menu popup, picking items by their ids. They also capture activities started for
 * results, and results are fed back through receiveResult to finish each flow. Because the shared
 * idle helper moves the clock forward 500 ms, delayed animations and posted updates are done
 * before each check. Two tests run with shadows of their own, and one rebuilds the Launcher.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.charging.model.ChargingOffer;
import com.charging.model.MobiOfferService;
import com.example.search.SearchActivity;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The drawer jobs, run from the started Launcher with apps installed in the host's package manager. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    Launcher launcher;

    /**
     * Registers a package with the given first install time and one activity named package plus
     * ".Main", labelled with the given label. The MAIN and LAUNCHER filter makes the activity show
     * as a launcher app. The component name is returned for later checks.
     */
    static ComponentName install(String pkg, String label, long installTime) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = installTime;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = cn.getClassName();
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = pi.applicationInfo;
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        spm.installPackage(pi);
        spm.addOrUpdateActivity(ai);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    @Before
    public void start() {
        // The install times 1000, 3000 and 2000 make the newest-first order Beta, Gamma, Alpha,
        // while the title order is Alpha, Beta, Gamma.
        install("com.test.alpha", "Alpha", 1000);
        install("com.test.beta", "Beta", 3000);
        install("com.test.gamma", "Gamma", 2000);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle();
    }

    static void idle() {
        // idleFor also moves the clock forward, so delayed tasks within 500 ms run, not just those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The titles the drawer shows, in order. */
    ArrayList<String> shown() {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : launcher.mAppsCustomizeContent.mShown) {
            // Any item that is not an AppInfo is a drawer folder and is shown as "folder".
            titles.add(item instanceof AppInfo ? String.valueOf(((AppInfo) item).title) : "folder");
        }
        return titles;
    }

    /** Opens the drawer menu with its button and picks the item with the id. */
    void pickMenu(int id) {
        ((View) launcher.findViewById(R.id.menu_button).getParent()).performClick();
        idle();
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        // A premium prompt may come up with the menu. It is dismissed so the popup can be used.
        if (premium != null && premium.isShowing()) {
            premium.dismiss();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by their adapter id, not by position, and performItemClick passes
            // the same id on.
            if (list.getItemIdAtPosition(i) == id) {
                list.performItemClick(null, i, id);
                idle();
                return;
            }
        }
        // Reached only when no row has the id, so a renamed or missing item fails the test.
        fail("no menu item " + id);
    }

    ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    @Test
    public void drawerShowsInstalledAppsByTitle() {
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
        ArrayList<String> titles = shown();
        assertTrue(titles.indexOf("Alpha") < titles.indexOf("Beta"));
        assertTrue(titles.indexOf("Beta") < titles.indexOf("Gamma"));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.tabs_container).getVisibility());
    }

    @Test
    public void sortDialogStoresInstallLatestAndReordersDrawer() {
        // Item 308 opens the sort dialog. Choosing the install-latest view stores sort value 1,
        // closes the dialog and reorders the drawer newest first.
        pickMenu(308);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sort_style_install_lastest).performClick();
        idle();
        assertEquals(1, SettingData.getAppsSort(launcher));
        assertFalse(dialog.isShowing());
        ArrayList<String> titles = shown();
        assertTrue(titles.indexOf("Beta") < titles.indexOf("Gamma"));
        assertTrue(titles.indexOf("Gamma") < titles.indexOf("Alpha"));
        // The ruler is hidden in this sort order.
        assertEquals(View.GONE, launcher.findViewById(R.id.ruler_view).getVisibility());
    }

    @Test
    public void hiddenAppsBehindStoredPatternOpenAfterUnlock() {
        // With hidden-app locking on and a stored pattern, item 303 first asks for the pattern
        // with request code 1101.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        SettingData.setCommonChangeUnlockPattern(launcher, "0124");
        pickMenu(303);
        ShadowActivity.IntentForResult unlock = nextForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(1101, unlock.requestCode);
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult hidden = nextForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        assertEquals(1001, hidden.requestCode);
        // The drawer content stays INVISIBLE while the hidden apps screen, request code 1001, is
        // open, and becomes visible again when its result comes back.
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.apps_customize_content).getVisibility());
        shadowOf(launcher).receiveResult(hidden.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_customize_content).getVisibility());
    }

    @Test
    public void hiddenAppsOpenDirectlyWithoutPatternAndListHiddenOnes() {
        // Storing the hidden list takes the app out of the drawer after idling. With no lock
        // pattern set, item 303 opens the hidden apps screen at once.
        SettingData.setHideAppsPkg(launcher, "com.test.beta;");
        idle();
        assertFalse(shown().contains("Beta"));
        pickMenu(303);
        ShadowActivity.IntentForResult hidden = nextForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class, hidden.intent).setup().get();
        // The flag is static: it is true while the screen is up and false after finish.
        assertTrue(HideAppsShowActivity.isHideAppsShow);
        assertEquals(1, screen.mApps.size());
        assertEquals("Beta", screen.mApps.get(0).title);
        screen.finish();
        assertFalse(HideAppsShowActivity.isHideAppsShow);
    }

    @Test
    public void newFolderFromChosenApps() {
        pickMenu(302);
        ShadowActivity.IntentForResult chooser = nextForResult();
        // Item 302 opens the app chooser with request code 34.
        assertEquals(34, chooser.requestCode);
        ABCChoseAppsActivity chose = Robolectric.buildActivity(ABCChoseAppsActivity.class, chooser.intent).setup().get();
        // The chooser's list is the first child of the confirm button's parent.
        ListView list = (ListView) ((android.view.ViewGroup) chose.findViewById(android.R.id.button1).getParent()).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            String label = String.valueOf(list.getItemAtPosition(i));
            // Rows are matched by their string form, so only Alpha and Gamma are checked.
            list.setItemChecked(i, label.equals("Alpha") || label.equals("Gamma"));
        }
        chose.findViewById(android.R.id.button1).performClick();
        Intent result = shadowOf(chose).getResultIntent();
        ArrayList<ComponentName> apps = result.getParcelableArrayListExtra("intent_key_apps");
        assertEquals(2, apps.size());
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        // A new drawer folder comes first and takes its apps out of the app list. The folder saved
        // under CONTAINER_DRAWER holds both apps.
        assertEquals("folder", shown().get(0));
        assertFalse(shown().contains("Alpha"));
        assertEquals(2, LauncherModel.loadFolders(launcher, AppsCustomizePagedView.CONTAINER_DRAWER).get(0).contents.size());
        AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // The folder's row view is built from the page adapter and clicked, which opens that
        // folder.
        page.mAdapter.getView(0, null, (android.view.ViewGroup) page.mList).performClick();
        idle();
        assertSame(launcher.mAppsCustomizeContent.mFolders.get(0), launcher.getOpenFolder().mInfo);
    }

    @Test
    public void newFolderInListOrientationOnlyTips() {
        // In List orientation, item 302 starts no chooser and only shows a tip toast.
        SettingData.setDrawerOrientation(launcher, "List");
        pickMenu(302);
        assertNull(nextForResult());
        assertEquals(launcher.getString(R.string.tip_drawer_list_newfolder_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerSettingsBroadcastMakesFolderAndEmptyingItThroughItsPickerRemovesIt() {
        ArrayList<ComponentName> apps = new ArrayList<>();
        apps.add(new ComponentName("com.test.beta", "com.test.beta.Main"));
        // Restricting the broadcast to this package keeps it inside the app, where the Launcher
        // builds a drawer folder from the listed components.
        launcher.sendBroadcast(new Intent(Launcher.ACTION_DRAWER_ADD_FOLDER_EVENT).setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", apps));
        idle();
        assertEquals("folder", shown().get(0));
        assertFalse(shown().contains("Beta"));
        AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        page.mAdapter.getView(0, null, (android.view.ViewGroup) page.mList).performClick();
        idle();
        Folder folder = launcher.getOpenFolder();
        folder.mMenuButton.performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 of the folder menu opens the app picker with REQUEST_PICK_FOLDER_APPS.
        menu.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = nextForResult();
        assertEquals(Launcher.REQUEST_PICK_FOLDER_APPS, picker.requestCode);
        ABCChoseAppsActivity chose = Robolectric.buildActivity(ABCChoseAppsActivity.class, picker.intent).setup().get();
        ((ListView) ((android.view.ViewGroup) chose.findViewById(android.R.id.button1).getParent()).getChildAt(0)).clearChoices();
        chose.findViewById(android.R.id.button1).performClick();
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(chose).getResultIntent());
        idle();
        // An empty result closes the folder, removes it from the drawer and from the saved
        // folders, and puts Beta back in the drawer.
        assertNull(launcher.getOpenFolder());
        assertTrue(launcher.mAppsCustomizeContent.mFolders.isEmpty());
        assertTrue(shown().contains("Beta"));
        assertTrue(LauncherModel.loadFolders(launcher, AppsCustomizePagedView.CONTAINER_DRAWER).isEmpty());
    }

    @Test
    public void editModeEntersAndDismissButtonLeaves() {
        // Item 307 turns on edit mode and stores sort value 5, until the dismiss button turns edit
        // mode off.
        pickMenu(307);
        assertTrue(launcher.mAppsCustomizeContent.mIsEditMode);
        assertEquals(5, SettingData.getAppsSort(launcher));
        View dismiss = launcher.findViewById(R.id.dismiss_edit_button);
        assertEquals(View.VISIBLE, dismiss.getVisibility());
        dismiss.performClick();
        idle();
        assertFalse(launcher.mAppsCustomizeContent.mIsEditMode);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.tabs_container).getVisibility());
    }

    @Test
    public void drawerColourStyleStoredThenProcessEnds() {
        // Item 306 opens the style list. Row 0 stores Light and then ends the process, which
        // ShadowProcess records.
        pickMenu(306);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView styles = dialog.getListView();
        styles.performItemClick(null, 0, 0);
        assertEquals("Light", SettingData.getDrawerBgColorStyle(launcher));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void customDrawerColourPickedThenProcessEnds() {
        pickMenu(306);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertEquals("Custom", SettingData.getDrawerBgColorStyle(launcher));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals(0xFFF44336, SettingData.getDrawerBgColor(launcher));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void searchContainerOpensSearchPage() {
        // The default search style starts SearchActivity. The native style starts nothing in this
        // host.
        launcher.findViewById(R.id.apps_drawer_search_container).performClick();
        idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // the native style goes to the system's global search, which this host does not have
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_desktop_search_page", "native_search_page").commit();
        launcher.findViewById(R.id.apps_drawer_search_container).performClick();
        idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The offer service with one offer, "com.offer.app". */
    @Implements(MobiOfferService.class)
    public static class ShadowMobiOfferService {
        /**
         * Replaces MobiOfferService.getOffers in tests that list this shadow and instrument
         * com.charging.model, always returning one offer.
         */
        @Implementation
        protected static ArrayList<ChargingOffer> getOffers(Context context) {
            ChargingOffer offer = new ChargingOffer();
            offer.packageName = "com.offer.app";
            ArrayList<ChargingOffer> offers = new ArrayList<>();
            offers.add(offer);
            return offers;
        }
    }

    @Test
    @Config(shadows = ShadowMobiOfferService.class, instrumentedPackages = "com.charging.model")
    public void suggestedTileFromTheOffersOpensItsStorePageAndRecordsClick() {
        // A new Launcher is built here, and its suggest row shows the offer's package as the first
        // tile.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TextView tile = (TextView) launcher.mAppsCustomizeContent.mSuggestRow.getChildAt(0);
        assertEquals("com.offer.app", tile.getText().toString());
        tile.performClick();
        Intent open = shadowOf(launcher.getApplication()).getNextStartedActivity();
        // Tapping the tile opens the store page for that package with a pid parameter, and records
        // the click in charging_click_record.
        assertEquals(Uri.parse("market://details?id=com.offer.app&pid=mpidxs8r"), open.getData());
        assertTrue(launcher.getSharedPreferences("charging_click_record", 0).contains("com.offer.app"));
    }

    @Test
    public void dragOutOfDrawerLeavesSpringLoadedModeAfterDrop() {
        AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // A long press on the first drawer item starts a drag and hides the drawer.
        assertTrue(launcher.mAppsCustomizeContent.onItemLongClick(page.mItems.get(0), page));
        assertTrue(launcher.getDragController().isDragging());
        assertFalse(launcher.isAllAppsVisible());
        // After the drop at (0, 0), two seconds of idling let the drag end, so the drawer pane is
        // GONE and the state returns to the workspace.
        launcher.getDragController().drop(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
        assertEquals(Launcher.STATE_WORKSPACE, launcher.mState);
    }

    @Test
    public void packageAddedAndRemovedFollowInDrawer() {
        // The package is installed in the shadow package manager before the broadcast, so the
        // Launcher can find its activity when the broadcast arrives.
        install("com.test.delta", "Delta", 4000);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.delta")));
        idle();
        assertTrue(shown().contains("Delta"));
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("com.test.delta", "com.test.delta.Main"));
        // The activity and the package are removed before the broadcast, so the app is gone when
        // the drawer rechecks.
        shadowOf(launcher.getPackageManager()).removePackage("com.test.delta");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.delta")));
        idle();
        assertFalse(shown().contains("Delta"));
    }
    @Test
    public void chooserReturnsPackagesOrComponentStringAsAsked() {
        // In the package form, the packages in the string come back checked, so confirming at once
        // returns [com.test.beta].
        ABCChoseAppsActivity.startActivityForPackageResult(launcher, "com.test.beta;", "Hide");
        ABCChoseAppsActivity chose = Robolectric.buildActivity(ABCChoseAppsActivity.class, nextForResult().intent).setup().get();
        chose.findViewById(android.R.id.button1).performClick();
        assertEquals("[com.test.beta]", String.valueOf(shadowOf(chose).getResultIntent().getStringArrayListExtra("intent_key_apps")));
        ArrayList<ComponentName> checked = new ArrayList<>();
        checked.add(new ComponentName("com.test.gamma", "com.test.gamma.Main"));
        // In the component form, the given components come back checked, and the packages in the
        // string are left out of the list. The result is one string of flattened components, each
        // followed by ";", sent with request code 68.
        ABCChoseAppsActivity.startActivityForComponentNameResult(launcher, checked, "com.test.alpha;", "Lock", 68);
        ShadowActivity.IntentForResult request = nextForResult();
        assertEquals(68, request.requestCode);
        chose = Robolectric.buildActivity(ABCChoseAppsActivity.class, request.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) chose.findViewById(android.R.id.button1).getParent()).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            assertNotEquals("Alpha", list.getItemAtPosition(i));
        }
        chose.findViewById(android.R.id.button1).performClick();
        assertEquals("com.test.gamma/com.test.gamma.Main;", shadowOf(chose).getResultIntent().getStringExtra("intent_key_apps"));
    }

    @Test
    public void insetsMenuKeyAndSearchKeyboard() {
        AppsCustomizeTabHost host = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        // The top and bottom insets become the content's top and bottom margins.
        host.setInsets(new android.graphics.Rect(0, 24, 0, 48));
        assertEquals(24, ((android.widget.FrameLayout.LayoutParams) host.mContent.getLayoutParams()).topMargin);
        assertEquals(48, ((android.widget.FrameLayout.LayoutParams) host.mContent.getLayoutParams()).bottomMargin);
        // The menu key opens the same menu popup as the menu button.
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        host.getSearchKBView().enterSearch();
        ((android.widget.EditText) launcher.findViewById(R.id.drawer_search_keyboard).findViewById(android.R.id.edit)).setText("gam");
        // While the search text is "gam", tryRemoveSearchKBView keeps the keyboard view shown and
        // the drawer lists only Gamma. With empty text, the keyboard view goes and the full list
        // returns.
        host.tryRemoveSearchKBView();
        assertEquals(View.VISIBLE, host.getSearchKBView().getVisibility());
        assertEquals("[Gamma]", shown().toString());
        ((android.widget.EditText) launcher.findViewById(R.id.drawer_search_keyboard).findViewById(android.R.id.edit)).setText("");
        host.tryRemoveSearchKBView();
        assertEquals(View.GONE, host.getSearchKBView().getVisibility());
        assertTrue(shown().contains("Alpha"));
    }

    @Test
    public void lightStyleColourAndContainerScrollAtListTop() {
        AppsCustomizeTabHost host = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        SettingData.setDrawerBgColorStyle(launcher, "Light");
        host.updateAppsCustomizeTabHose();
        // With the Light style, the drawer background becomes 0xFFF2F2F2 once
        // updateAppsCustomizeTabHose runs.
        assertEquals(0xFFF2F2F2, ((android.graphics.drawable.ColorDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground()).getColor());
        SettingData.setDrawerOrientation(launcher, "Vertical");
        idle();
        View page = launcher.mAppsCustomizeContent.getPageAt(0);
        // Vertical orientation rebuilds the pages as AppsCustomizeCellLayoutVertical after idling.
        assertTrue(page instanceof AppsCustomizeCellLayoutVertical);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // A touch 10 px inside the top-left of the first page, with the list at its top, lets the
        // container scroll.
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(0, 0, 0, at[0] + 10, at[1] + 10, 0);
        assertTrue(host.shouldContainerScroll(ev));
    }
}
