/*
 * Tests a desktop folder end to end under Robolectric by seeding the launcher database with one
 * folder of three fake installed apps and then starting the real Launcher activity so that it
 * loads them. Each test drives the folder through clicks on its icon, its popup menu, the
 * app-picker result, or drags. It then checks the folder's state number, its view tree,
 * accessibility announcements, settings, and the rows read back by stored(). The fields are filled
 * in setUp and shared by the helpers, so open() must run before menu() or any drag.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.model.s.ad.billing.BillingManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

/** A desktop folder holding three installed apps, "Cc", "aa" and "Bb" in that order. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * JUnit builds a fresh instance for each test, so these fields never carry over between tests.
     */
    Context ctx;
    Launcher launcher;
    FolderIcon icon;
    Folder folder;
    FolderInfo info;

    /**
     * Registers a launchable activity for the fake app, whose package is "com.test." plus the
     * lowercased label; for example, "Dd" gives com.test.dd/com.test.Main. The label is set on the
     * returned ActivityInfo and written back with addOrUpdateActivity, and a repeated label reuses
     * the existing activity.
     */
    ComponentName app(String label) {
        ComponentName cn = new ComponentName("com.test." + label.toLowerCase(), "com.test.Main");
        ShadowPackageManager spm = shadowOf(ctx.getPackageManager());
        ActivityInfo ai = spm.addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = label;
        spm.addOrUpdateActivity(ai);
        return cn;
    }

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        info = new FolderInfo();
        info.title = "Tools";
        // The last two numbers match the cell (1,1) that setUp later reads the folder icon from.
        LauncherModel.addItemToDatabase(ctx, info, Launcher.CONTAINER_DESKTOP, 0, 1, 1);
        String[] labels = {"Cc", "aa", "Bb"};
        for (int i = 0; i < labels.length; i++) {
            // Each app goes into the folder's container in row 0 at column i, so the cell order is
            // Cc, aa, Bb and stored() starts as "Cc aa Bb".
            LauncherModel.addItemToDatabase(ctx, new ShortcutInfo(ctx, app(labels[i])), info.id, 0, i, 0);
        }
        // The launcher is built only after the rows exist, so the folder is among the items it
        // loads.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        icon = (FolderIcon) ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildAt(1, 1);
        folder = icon.mFolder;
        // info is replaced by the object the folder itself holds, so later assertions read the
        // loaded model rather than the one built above.
        info = folder.mInfo;
    }

    /**
     * Advances the main looper's clock by ms, running every posted task and animation step that
     * falls due in that span.
     */
    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void open() {
        icon.performClick();
        // 500 ms is the span after which openThenClose expects the fully open state 2.
        idle(500);
    }

    /**
     * Clicks the row at position in the newest popup; the tests use 0 for adding apps, 1 for
     * sorting, 2 for the cover, and 3 for the colour.
     */
    void menu(int position) {
        folder.mMenuButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(null, position, position);
        idle(100);
    }

    /** Titles of the folder's apps in the database, in cell order. */
    String stored() {
        StringBuilder sb = new StringBuilder();
        // The rows are ordered by row and then by column, so the result follows the folder's
        // reading order; a folder with no rows gives "".
        Cursor c = LauncherDbHelper.get(ctx).getReadableDatabase().query("favorites", new String[]{"title"},
                "container=?", new String[]{String.valueOf(info.id)}, null, null, "cellY, cellX");
        while (c.moveToNext()) sb.append(c.getString(0)).append(' ');
        c.close();
        // The trim drops the space appended after the last title.
        return sb.toString().trim();
    }

    ArrayList<String> announcements() {
        AccessibilityManager am = (AccessibilityManager) launcher.getSystemService(Context.ACCESSIBILITY_SERVICE);
        ArrayList<String> out = new ArrayList<>();
        // getText() is a list, so each entry prints as a bracketed string such as "[Folder
        // closed]".
        for (AccessibilityEvent e : shadowOf(am).getSentAccessibilityEvents()) {
            if (e.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) out.add(e.getText().toString());
        }
        return out;
    }

    @Test
    public void openThenClose() {
        // Accessibility is switched on before the first click, because the last assertion expects
        // both the open and the close announcement.
        shadowOf((AccessibilityManager) launcher.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        assertEquals("Tools", icon.mLabel.getText().toString());
        icon.performClick();
        // Right after the click the folder is in state 1, and it only reaches 2 once the 500 ms
        // have passed; closing goes through 1 back to 0.
        assertEquals(1, folder.mState);
        idle(500);
        assertEquals(2, folder.mState);
        assertTrue(info.opened);
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertEquals(3, folder.mContent.getChildCount());

        launcher.closeFolder();
        assertEquals(1, folder.mState);
        idle(500);
        assertEquals(0, folder.mState);
        assertFalse(info.opened);
        assertNull(folder.getParent());
        assertEquals("[[Folder opened, 4 by 1], [Folder closed]]", announcements().toString());
    }

    @Test
    public void menuAddAppsStoresThePickedApps() {
        open();
        menu(0);
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result string lists flattened components, each ended by ';'. It keeps aa, drops Cc
        // and Bb, and adds the new Dd, which leaves two stored rows and two child views.
        String picked = "com.test.aa/com.test.Main;" + app("Dd").flattenToString() + ";";
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", picked));
        assertEquals("aa Dd", stored());
        assertEquals(2, folder.mContent.getChildCount());
    }

    @Test
    public void folderEmptiedThroughItsPickerIsRemoved() {
        open();
        menu(0);
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        // Runs the picker itself with the intent the launcher sent. Its list is the first child of
        // the OK button's parent, and clearing it makes the returned result select no apps.
        ABCChoseAppsActivity chose = Robolectric.buildActivity(ABCChoseAppsActivity.class, picker.intent).setup().get();
        ((ListView) ((ViewGroup) chose.findViewById(android.R.id.button1).getParent()).getChildAt(0)).clearChoices();
        chose.findViewById(android.R.id.button1).performClick();
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(chose).getResultIntent());
        idle(500);
        assertEquals(0, folder.mState);
        assertNull(folder.getParent());
        assertNull(icon.getParent());
        // With every app removed, the folder leaves the view tree and no desktop folder is left to
        // load.
        assertTrue(LauncherModel.loadFolders(ctx, Launcher.CONTAINER_DESKTOP).isEmpty());
        assertEquals("", stored());
    }

    @Test
    public void addAppsOnLockedDesktopShowsTheLockDialog() {
        // The lock flag is committed before opening, so it is already set when the add button is
        // pressed.
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean("pref_desktop_lock_desktop", true).commit();
        open();
        folder.findViewById(com.model.s10.launcher.R.id.folder_add_button).performClick();
        // No picker is started; the lock dialog opens instead, and the launcher records that it is
        // open.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(launcher.isAlreadyOpenLockDialog);
    }

    @Test
    public void menuSortOrdersByTitleAndStoresIt() {
        open();
        assertEquals("Cc aa Bb", stored());
        menu(1);
        assertTrue(SettingData.getFolderSortSet(ctx).contains("" + info.id));
        // The titles sort without regard to case: a plain code-point order would put "Bb" and "Cc"
        // before "aa".
        assertEquals("aa Bb Cc", stored());
        TextViewCheck.assertTitleAt(folder, 0, 0, "aa");
    }

    @Test
    public void sortedFolderStaysSortedWhenAppsAreAdded() {
        open();
        menu(1);
        ArrayList<ComponentName> picked = new ArrayList<>();
        // The picked list is the folder's current apps plus the new "Ab", which lands between "aa"
        // and "Bb" because the folder is marked sorted.
        for (ShortcutInfo si : info.contents) picked.add(si.intent.getComponent());
        picked.add(app("Ab"));
        folder.onAppsPicked(picked);
        assertEquals("aa Ab Bb Cc", stored());

        // An unsorted folder keeps its reading order and puts a new app last.
        SettingData.setFolderSortSet(ctx, new java.util.HashSet<String>());
        // Once the sort set is cleared, "Ba" goes last after "Cc", even though by title it would
        // come before it.
        picked.add(app("Ba"));
        folder.onAppsPicked(picked);
        assertEquals("aa Ab Bb Cc Ba", stored());
    }

    @Test
    public void menuCoverStartsAPurchaseThatFailsUnpaidAndTogglesTheStoredCoverKey() {
        open();
        assertTrue(info.isMakefolder);
        menu(2);
        // The purchase fails because the user is not prime, but the cover setting still toggles.
        // The first call clears isMakefolder, adds ":id;" to the cover key, and removes the
        // preview background, and the second call reverses all three.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> (Launcher.class.getName() + BillingManager.PURCHASE_FAIL_SUFFIX).equals(i.getAction())));
        assertFalse(AppUtil.isPrimeUser());
        assertFalse(info.isMakefolder);
        assertTrue(SettingData.getFolderMakeCoverKey(ctx).contains(":" + info.id + ";"));
        assertNull(icon.mPreview.getBackground());
        menu(2);
        assertTrue(info.isMakefolder);
        assertFalse(SettingData.getFolderMakeCoverKey(ctx).contains(":" + info.id + ";"));
        assertNotNull(icon.mPreview.getBackground());
    }

    @Test
    public void menuColourStoresBothColoursAndRestarts() {
        open();
        menu(3);
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 stores 0xFFF44336 as both the folder and the preview colour, and the restart only
        // records a kill of this process, so the folder is still there to inspect.
        shadowOf(picker).clickOnItem(3);
        assertEquals(0xFFF44336, SettingData.getFolderBackgroundColor(ctx));
        assertEquals(0xFFF44336, SettingData.getFolderPreviewBackgroundColor(ctx));
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(1, folder.mState);
    }

    @Test
    public void dragAlarmMovesAppsTowardTheGap() {
        open();
        DragController dc = launcher.getDragController();
        View first = folder.mContent.getChildAt(0, 0);
        // The long click on cell (0,0), which holds "Cc", starts a drag.
        assertTrue(first.performLongClick());
        assertTrue(dc.isDragging());
        int[] loc = new int[2];
        folder.mContent.getLocationOnScreen(loc);
        int cw = folder.mContent.getCellWidth();
        // This is the centre of column 2 in row 0; for example, with the grid at x 40 and cw 100,
        // x = 40 + 200 + 50 = 290.
        int x = loc[0] + cw * 2 + cw / 2, y = loc[1] + folder.mContent.getCellHeight() / 2;
        dc.moveTo(x, y);
        // After 300 ms of hovering, the empty cell has moved to (2,0) and "aa" has shifted left
        // into (0,0), which "Cc" had left.
        idle(300);
        assertArrayEquals(new int[]{2, 0}, folder.mEmptyCell);
        TextViewCheck.assertTitleAt(folder, 0, 0, "aa");
        dc.drop(x, y);
        idle(100);
        assertFalse(dc.isDragging());
        // Dropping "Cc" into the gap at column 2 stores the new order.
        assertEquals("aa Bb Cc", stored());
    }

    @Test
    public void dragLeavingTheFolderClosesItAndReturnsTheApp() {
        open();
        DragController dc = launcher.getDragController();
        // Cell (1,0) holds "aa".
        folder.mContent.getChildAt(1, 0).performLongClick();
        Rect r = new Rect();
        folder.getHitRectOnScreen(r);
        // The drag first moves inside the folder and then 10 px below its bottom edge, which
        // leaves the folder.
        dc.moveTo(r.centerX(), r.centerY());
        dc.moveTo(r.centerX(), r.bottom + 10);
        // After 1000 ms the folder has closed and the drag has ended. The app is back in its old
        // cell, so the stored order and the three children are unchanged.
        idle(1000);
        assertEquals(0, folder.mState);
        assertFalse(dc.isDragging());
        assertEquals("Cc aa Bb", stored());
        assertEquals(3, folder.mContent.getChildCount());
    }

    static class TextViewCheck {
        /**
         * The cell at (x, y) must be a TextView, or the cast throws.
         */
        static void assertTitleAt(Folder f, int x, int y, String title) {
            assertEquals(title, ((android.widget.TextView) f.mContent.getChildAt(x, y)).getText().toString());
        }
    }
}
