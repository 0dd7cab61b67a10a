/*
 * The open panel of a desktop folder. bind fills the header (name, rounded background, a four-item
 * drop-down menu) and lays out one view per app from mInfo.contents on a grid COLUMNS wide.
 * animateOpen attaches the panel to the drag layer and registers it as a drop target, and the end
 * of the close animation undoes both and sets mState back to 0. A long press on an app starts a
 * drag. onDragOver picks a target cell, and once the pointer rests there for REORDER_DELAY,
 * moveToEmptyCell shifts apps toward the gap; staying outside for ON_EXIT_CLOSE_DELAY closes the
 * folder. onDragEnd posts FinishDrag, which keeps or removes the app, writes positions to the
 * database and clears the drag state.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.backup.restore.BackupRestoreHelper;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UIUtil;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

/** The open view of a desktop folder: its apps on a CellLayout, a header with add, colour and menu. */
public class Folder extends LinearLayout implements DropTarget, DragController.DragSource,
        View.OnClickListener, View.OnLongClickListener {
    /**
     * Width of the folder grid; the row count comes from the number of apps, e.g. 9 apps give (9 +
     * 4 - 1) / 4 = 3 rows.
     */
    static final int COLUMNS = 4;
    /**
     * Milliseconds the pointer must stay over one target cell before the other apps shift.
     */
    static final int REORDER_DELAY = 250;
    /**
     * Milliseconds a drag may stay outside the panel before the folder closes.
     */
    static final int ON_EXIT_CLOSE_DELAY = 400;

    Launcher mLauncher;
    /**
     * Set by bind; nearly every method dereferences it, so bind must run before the folder opens
     * or takes any click.
     */
    FolderInfo mInfo;
    /**
     * The desktop icon for this folder; its preview is reset after sorting, drops and closes, and
     * it is passed to the launcher when an empty folder is removed.
     */
    FolderIcon mFolderIcon;
    CellLayout mContent;
    View mFolderView;
    TextView mFolderName;
    SimpleSpinner mMenuButton;
    /** 0 closed, 1 animating, 2 open. */
    int mState;
    /**
     * Set by animateOpen, run once when the open animation ends, and cleared by completeRunnable.
     */
    Runnable onCompleteRunnable;
    /**
     * Marks that the order of the contents changed, so the icon preview is rebuilt once when the
     * folder closes, not at every move.
     */
    boolean mItemsInvalidated;

    /**
     * The cell left by the dragged app; each reorder moves it to the target, and the app lands
     * here on drop.
     */
    int[] mEmptyCell = new int[2];
    int[] mTargetCell = new int[2];
    /**
     * An x of -1 matches no real cell, which makes the next onDragOver arm the reorder alarm.
     */
    int[] mPreviousTargetCell = new int[2];
    final Alarm mReorderAlarm = new Alarm();
    final Alarm mOnExitAlarm = new Alarm();
    ShortcutInfo mCurrentDragInfo;
    View mCurrentDragView;
    boolean mDragInProgress;
    /**
     * Raw screen position of the last touch seen in onInterceptTouchEvent, used as the drag start
     * in onLongClick, which gets no MotionEvent.
     */
    private float mLastRawX, mLastRawY;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the folder to be inflated with a Launcher as its context; any other
        // context throws ClassCastException here.
        mLauncher = (Launcher) context;
    }

    /**
     * Inflated with no parent; animateOpen attaches it to the drag layer.
     */
    static Folder fromXml(Launcher launcher) {
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderView = findViewById(R.id.folder_view);
        mContent = (CellLayout) findViewById(R.id.folder_content);
        mFolderName = (TextView) findViewById(R.id.folder_name);
        // The add button goes to AddButtonListener and the colour button to ColorButtonListener;
        // the menu button uses this class's onClick, which toggles the drop-down.
        findViewById(R.id.folder_add_button).setOnClickListener(new AddButtonListener());
        findViewById(R.id.folder_color_button).setOnClickListener(new ColorButtonListener());
        mMenuButton = (SimpleSpinner) findViewById(R.id.folder_menu_button);
        mMenuButton.setOnClickListener(this);
    }

    /**
     * Adds apps only when the desktop is not locked, or is locked but unlocked; otherwise it shows
     * the lock dialog. Both paths log the same prime-feature event.
     */
    final class AddButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getContext();
            AppUtil.isPrimeUser();
            if ((SettingData.getDesktopLockDesktop(mLauncher)) && (!SettingData.getDesktopUnLockDesktop(mLauncher))) {
                UIUtil.showDesktopLockDialog(mLauncher, mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", mLauncher);
                return;
            }
            LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", mLauncher);
            mLauncher.requestAddAppsToFolder(mInfo);
        }
    }

    final class ColorButtonListener implements View.OnClickListener {
        /**
         * Builds a colour picker under the folder background colour key and passes it the current
         * colour. A change is handled by ColorPickedListener, which saves the colour and ends the process.
         */
        @Override
        public void onClick(View v) {
            getContext();
            AppUtil.isPrimeUser();
            ColorPickerPreference picker = new ColorPickerPreference(mLauncher);
            picker.setKey("pref_folder_background_color");
            picker.b(true);
            picker.a(true);
            picker.a(SettingData.getFolderBackgroundColor(mLauncher));
            picker.a();
            picker.setOnPreferenceChangeListener(new ColorPickedListener());
        }

        /**
         * Same colour as saved: returns true and changes nothing. Otherwise it saves the colour as
         * both the folder and the preview background, closes the folder, backs up the settings and
         * then kills the process, so every save must be called before the kill.
         */
        final class ColorPickedListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int oldColor = SettingData.getFolderBackgroundColor(mLauncher);
                Integer newColor = (Integer) newValue;
                if (oldColor == newColor.intValue()) {
                    return true;
                }
                SettingData.setFolderBackgroundColor(mLauncher, newColor);
                SettingData.setFolderPreviewBackgroundColor(mLauncher, newColor);
                mLauncher.closeFolder();
                BackupRestoreHelper.backupSettings(mLauncher);
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            }
        }
    }

    void bind(FolderInfo info) {
        mInfo = info;
        mFolderName.setText(info.title);
        GradientDrawable bg = new GradientDrawable();
        // The panel background is a 16dp rounded rectangle filled with the saved folder colour.
        bg.setCornerRadius(dp(16));
        bg.setColor(SettingData.getFolderBackgroundColor(mLauncher));
        mFolderView.setBackground(bg);
        // The first argument of each DropDownItem is the id that MenuItemListener switches on: 0
        // add, 1 sort, 2 cover, 3 colour.
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<>();
        items.add(new SimpleDropDownAdapter.DropDownItem(0, mLauncher.getString(R.string.folder_menu_add_apps), R.drawable.folder_menu_add));
        items.add(new SimpleDropDownAdapter.DropDownItem(1, mLauncher.getString(R.string.folder_menu_sort), R.drawable.folder_menu_sort));
        items.add(new SimpleDropDownAdapter.DropDownItem(2, mLauncher.getString(R.string.folder_menu_cover), R.drawable.folder_menu_cover));
        items.add(new SimpleDropDownAdapter.DropDownItem(3, mLauncher.getString(R.string.folder_menu_color), R.drawable.folder_menu_color));
        mMenuButton.setSpinnerAdapter(new SimpleDropDownAdapter(mLauncher, items));
        mMenuButton.setOnDropDownListener(new MenuItemListener());
        rebuildItemViews();
    }

    final class MenuItemListener implements SimpleSpinner.OnDropDownListener {
        @Override
        public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
            // Any id other than 0 to 3 is ignored.
            switch (item.id) {
                default:
                    return;
                // Same lock check and logging as AddButtonListener.
                case 0:
                    getContext();
                    AppUtil.isPrimeUser();
                    if ((SettingData.getDesktopLockDesktop(mLauncher)) && (!SettingData.getDesktopUnLockDesktop(mLauncher))) {
                        UIUtil.showDesktopLockDialog(mLauncher, mLauncher.isAlreadyOpenLockDialog);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", mLauncher);
                        return;
                    }
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", mLauncher);
                    mLauncher.requestAddAppsToFolder(mInfo);
                    return;
                case 1:
                    // The folder id goes into the sort set first because placeInReadingOrder reads
                    // that set; without it, the first sort would keep the current order instead of
                    // sorting by title.
                    Set<String> sortSet = SettingData.getFolderSortSet(mLauncher);
                    if (!sortSet.contains("" + mInfo.id)) {
                        sortSet.add("" + mInfo.id);
                        SettingData.setFolderSortSet(mLauncher, sortSet);
                    }
                    placeInReadingOrder(mInfo.contents);
                    // Marks placement dirty and reverts the layout state so the grid shows the new
                    // cells; the positions are then written to the database.
                    mContent.setItemPlacementDirty(true);
                    mContent.revertState();
                    mItemsInvalidated = true;
                    updateItemLocationsInDatabaseBatch();
                    return;
                case 2:
                    // Cover toggle. A game-boost folder flips without purchase. A folder with
                    // isMakefolder true starts the prime purchase, clears the flag and appends
                    // ":id;" to the make-cover key (folder 7 adds ":7;"); otherwise the flag is
                    // set, the key entry removed and the preview background applied.
                    if (mInfo.isGameboostfolder) {
                        Folder.handleGameBoostFolderCover(Folder.this);
                    } else if (mInfo.isMakefolder) {
                        BillingHelper.launchPurchase(mLauncher, mLauncher.mBillingManager);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", mLauncher);
                        mInfo.isMakefolder = false;
                        SettingData.setFolderMakeCoverKey(mLauncher, SettingData.getFolderMakeCoverKey(mLauncher) + ":" + mInfo.id + ";");
                    } else {
                        mInfo.isMakefolder = true;
                        FolderInfo.removeMakeCoverKey(mLauncher, mInfo.id);
                        mFolderIcon.setPreviewBackground(mInfo);
                    }
                    mFolderIcon.resetPreviewProvider();
                    return;
                // Same colour picker as ColorButtonListener, with this menu's own change listener.
                case 3:
                    getContext();
                    AppUtil.isPrimeUser();
                    ColorPickerPreference picker = new ColorPickerPreference(mLauncher);
                    picker.setKey("pref_folder_background_color");
                    picker.b(true);
                    picker.a(true);
                    picker.a(SettingData.getFolderBackgroundColor(mLauncher));
                    picker.a();
                    picker.setOnPreferenceChangeListener(new ColorPickedListener());
                    return;
            }
        }

        /**
         * Same handling as the colour button's listener: no change on the same colour, else save
         * both colours, close, back up, then end the process.
         */
        final class ColorPickedListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int oldColor = SettingData.getFolderBackgroundColor(mLauncher);
                Integer newColor = (Integer) newValue;
                if (oldColor == newColor.intValue()) {
                    return true;
                }
                SettingData.setFolderBackgroundColor(mLauncher, newColor);
                SettingData.setFolderPreviewBackgroundColor(mLauncher, newColor);
                mLauncher.closeFolder();
                BackupRestoreHelper.backupSettings(mLauncher);
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            }
        }
    }

    /** Re-creates one view per app, in the cell its item records. */
    void rebuildItemViews() {
        mContent.removeAllViews();
        // Rows are the item count divided by COLUMNS, rounded up, with at least one row: 0 apps
        // give 1 row, 5 give 2.
        mContent.setGridSize(COLUMNS, Math.max(1, (mInfo.contents.size() + COLUMNS - 1) / COLUMNS));
        for (ShortcutInfo si : mInfo.contents) {
            // The app being dragged has no view in the grid while the drag carries it.
            if (si == mCurrentDragInfo) continue;
            mContent.addViewToCell(createItemView(si), si.cellX, si.cellY);
        }
    }

    /**
     * Each item view carries its ShortcutInfo as tag; onClick and onLongClick read it back to
     * launch or drag the app.
     */
    View createItemView(ShortcutInfo si) {
        TextView tv = new TextView(mLauncher);
        tv.setText(si.title);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        BitmapDrawable icon = new BitmapDrawable(getResources(), si.getIcon(null));
        // The icon is drawn 48dp square above the single-line label.
        int size = (int) dp(48);
        icon.setBounds(0, 0, size, size);
        tv.setCompoundDrawables(null, icon, null, null);
        tv.setTag(si);
        tv.setOnClickListener(this);
        tv.setOnLongClickListener(this);
        return tv;
    }

    float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Menu button toggles the drop-down; an app view starts its intent; other views do
        // nothing.
        if (v == mMenuButton) {
            mMenuButton.toggleDropDownList(mMenuButton);
        } else if (v.getTag() instanceof ShortcutInfo) {
            mLauncher.startActivity(((ShortcutInfo) v.getTag()).intent);
        }
    }

    /** A long press lifts the app out of its cell and starts dragging it. */
    @Override
    public boolean onLongClick(View v) {
        // Drags start only when the folder is fully open (state 2), not during either animation.
        if (!(v.getTag() instanceof ShortcutInfo) || mState != 2) return false;
        mCurrentDragInfo = (ShortcutInfo) v.getTag();
        mCurrentDragView = v;
        // The empty cell starts as the dragged app's own cell, so a drop without any reorder puts
        // it back where it was.
        mEmptyCell[0] = mCurrentDragInfo.cellX;
        mEmptyCell[1] = mCurrentDragInfo.cellY;
        mPreviousTargetCell[0] = -1;
        // The view leaves the grid at once; rebuildItemViews skips this app until clearDragState
        // clears mCurrentDragInfo.
        mContent.removeView(v);
        mDragInProgress = true;
        mLauncher.getDragController().startDrag(this, mCurrentDragInfo, (int) mLastRawX, (int) mLastRawY);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastRawX = ev.getRawX();
        mLastRawY = ev.getRawY();
        // While a drag runs every touch is intercepted, and onTouchEvent passes it to the drag
        // controller.
        return mDragInProgress || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragInProgress) return mLauncher.getDragController().onTouchEvent(ev);
        // A tap on the scrim outside the panel closes the folder.
        if (ev.getAction() == MotionEvent.ACTION_UP) mLauncher.closeFolder();
        return true;
    }

    /**
     * Attaches the panel if needed and registers it as a drop target before a 200ms fade from 0
     * and scale from 0.8; both views use hardware layers during the animation.
     */
    void animateOpen() {
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLauncher.getDragController().addDropTarget(this);
        mContent.setLayerType(LAYER_TYPE_HARDWARE, null);
        mFolderView.setLayerType(LAYER_TYPE_HARDWARE, null);
        onCompleteRunnable = new OpenCompleteRunnable();
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofPropertyValuesHolder(mFolderView, PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f)));
        // The scrim background, if any, fades in from alpha 0 to 255 alongside the panel.
        if (getBackground() != null) set.play(ObjectAnimator.ofInt(getBackground(), "alpha", 0, 255));
        set.setDuration(200);
        set.addListener(new OpenAnimationListener());
        set.start();
    }

    final class OpenCompleteRunnable implements Runnable {
        @Override
        public void run() {
            completeRunnable();
        }
    }

    final class OpenAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            mState = 2;
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            // With the first-run cling shown, the order is scrim, then this folder, then the
            // cling, so the cling stays on top and the folder sits above the scrim.
            Cling cling = mLauncher.showFirstRunFoldersCling();
            if (cling != null) {
                cling.bringScrimToFront();
                bringToFront();
                cling.bringToFront();
            }
            Folder.onOpenComplete(Folder.this);
            setLayerType(LAYER_TYPE_NONE, null);
            mFolderView.setLayerType(LAYER_TYPE_NONE, null);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The announcement includes the grid size in columns and rows.
            sendCustomAccessibilityEvent(String.format(getContext().getString(R.string.folder_opened),
                    mContent.getCountX(), mContent.getCountY()));
            mState = 1;
            if (getBackground() != null) {
                getBackground().setAlpha(0);
            }
        }
    }

    /**
     * Fades to 0 and scales to 0.9 over 200ms; the layer type of the panel root is changed only
     * when isUnableHardware is false.
     */
    void animateClosed(boolean isUnableHardware) {
        if (!isUnableHardware) setLayerType(LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofPropertyValuesHolder(mFolderView, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f)));
        if (getBackground() != null) set.play(ObjectAnimator.ofInt(getBackground(), "alpha", 255, 0));
        set.setDuration(200);
        set.addListener(new CloseAnimationListener(isUnableHardware));
        set.start();
    }

    final class CloseAnimationListener extends AnimatorListenerAdapter {
        final boolean isUnableHardware;

        CloseAnimationListener(boolean isUnableHardware) {
            this.isUnableHardware = isUnableHardware;
        }

        /**
         * The layer is kept when isUnableHardware is true. State returns to 0 only after the close
         * completes.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            Folder.onCloseComplete(Folder.this);
            if (!isUnableHardware) {
                setLayerType(LAYER_TYPE_NONE, null);
            }
            mState = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            sendCustomAccessibilityEvent(getContext().getString(R.string.folder_closed));
            mState = 1;
        }
    }

    /** Runs once the open animation is done: drops the content's hardware layer on the next frame. */
    void completeRunnable() {
        onCompleteRunnable = null;
        post(new ReleaseContentLayer());
    }

    final class ReleaseContentLayer implements Runnable {
        /**
         * Drops the content's hardware layer.
         */
        @Override
        public void run() {
            mContent.setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    static void onOpenComplete(Folder folder) {
        // Marks the folder as opened and takes focus once the open animation has ended.
        folder.mInfo.opened = true;
        folder.requestFocus();
    }

    static void onCloseComplete(Folder folder) {
        // Closing hides the menu, stops taking drops and detaches the panel from its parent.
        folder.mMenuButton.closeDropDownList();
        folder.mLauncher.getDragController().removeDropTarget(folder);
        if (folder.getParent() != null) ((ViewGroup) folder.getParent()).removeView(folder);
        folder.mInfo.opened = false;
        // Nothing outside takes the app, so a drag still running when the folder goes ends as cancelled.
        if (folder.mDragInProgress) folder.mLauncher.getDragController().cancelDrag();
        // The close animation left the panel at alpha 0 and scale 0.9; these restore it before the
        // next open.
        folder.mFolderView.setAlpha(1f);
        folder.mFolderView.setScaleX(1f);
        folder.mFolderView.setScaleY(1f);
        // The preview is rebuilt here once for all the changes made while open.
        if (folder.mItemsInvalidated) {
            folder.mFolderIcon.resetPreviewProvider();
            folder.mItemsInvalidated = false;
        }
    }

    void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The announcement is sent only when accessibility is on.
        if (am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    /**
     * Gives the items consecutive cells row by row. A folder in the sort set is ordered by title;
     * any other keeps its current reading order.
     */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        int cx = mContent.getCountX();
        boolean byTitle = SettingData.getFolderSortSet(mLauncher).contains("" + mInfo.id);
        // A null collator makes ItemOrder compare cell ranks; Collections.sort is stable, so apps
        // with equal titles keep their order.
        Collections.sort(items, new ItemOrder(byTitle ? Collator.getInstance() : null, cx));
        for (int i = 0; i < items.size(); i++) {
            // Index i goes to column i % cx and row i / cx; with cx 4, the sixth app (i = 5) goes
            // to (1, 1).
            items.get(i).cellX = i % cx;
            items.get(i).cellY = i / cx;
        }
    }

    /** By title with the collator, or else in reading order on a grid countX cells wide. */
    static final class ItemOrder implements Comparator<ShortcutInfo> {
        final Collator mCollator;
        final int mCountX;

        ItemOrder(Collator collator, int countX) {
            mCollator = collator;
            mCountX = countX;
        }

        @Override
        public int compare(ShortcutInfo a, ShortcutInfo b) {
            if (mCollator != null) {
                return mCollator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
            // Reading-order rank is row * width + column; cell (1, 2) on a 4-wide grid has rank 9.
            return Integer.compare(a.cellY * mCountX + a.cellX, b.cellY * mCountX + b.cellX);
        }
    }

    void updateItemLocationsInDatabaseBatch() {
        LauncherModel.moveItemsInDatabase(mLauncher, mInfo.contents, mInfo.id, 0);
    }

    /** Makes the folder hold exactly the picked apps: drops the unpicked ones, adds the new ones. */
    void onAppsPicked(ArrayList<ComponentName> picked) {
        // Walking backwards keeps indexes valid as items are removed.
        for (int i = mInfo.contents.size() - 1; i >= 0; i--) {
            ShortcutInfo si = mInfo.contents.get(i);
            if (!picked.contains(si.intent.getComponent())) {
                mInfo.contents.remove(i);
                LauncherModel.deleteItemFromDatabase(mLauncher, si);
            }
        }
        for (ComponentName cn : picked) {
            boolean present = false;
            // The present check also covers a component listed twice in picked: the second time it
            // is found and not added again.
            for (ShortcutInfo si : mInfo.contents) present |= cn.equals(si.intent.getComponent());
            if (present) continue;
            ShortcutInfo si = new ShortcutInfo(mLauncher, cn);
            // A new app takes the next rank after the existing ones: with 5 apps it gets rank 5,
            // cell (1, 1).
            int rank = mInfo.contents.size();
            LauncherModel.addItemToDatabase(mLauncher, si, mInfo.id, 0, rank % COLUMNS, rank / COLUMNS);
            mInfo.contents.add(si);
        }
        // The grid is resized to the new count before the items are placed, written and rebuilt as
        // views.
        mContent.setGridSize(COLUMNS, Math.max(1, (mInfo.contents.size() + COLUMNS - 1) / COLUMNS));
        placeInReadingOrder(mInfo.contents);
        updateItemLocationsInDatabaseBatch();
        rebuildItemViews();
        mFolderIcon.resetPreviewProvider();
        // Called last, so a folder emptied by the pick is closed and removed after its views and
        // preview are updated.
        removeIfEmpty();
    }

    /** A folder left with no apps closes, and the launcher removes it from the desktop or the drawer it is in. */
    void removeIfEmpty() {
        if (!mInfo.contents.isEmpty()) return;
        // Only an open folder is animated closed; either way the launcher removes it.
        if (mState == 2) animateClosed(false);
        if (mInfo.container == AppsCustomizePagedView.CONTAINER_DRAWER) {
            mLauncher.removeDrawerFolder(mFolderIcon, mInfo);
        } else {
            mLauncher.removeFolder(mFolderIcon, mInfo);
        }
    }

    /** Reorder alarm: the apps between the empty cell and the target shift one place toward the gap. */
    static void moveToEmptyCell(Folder folder, int[] empty, int[] target) {
        int cx = folder.mContent.getCountX();
        // Cells become reading ranks. Example on a 4-wide grid: empty (1, 0) is e = 1, target (0,
        // 1) is t = 4; apps at ranks 2, 3, 4 move to 1, 2, 3 and the empty cell becomes rank 4.
        int e = empty[1] * cx + empty[0], t = target[1] * cx + target[0];
        if (e == t) return;
        for (ShortcutInfo si : folder.mInfo.contents) {
            // The dragged app keeps its old cell until the drop sets it.
            if (si == folder.mCurrentDragInfo) continue;
            int r = si.cellY * cx + si.cellX;
            if (t > e && r > e && r <= t) r--;
            else if (t < e && r >= t && r < e) r++;
            else continue;
            si.cellX = r % cx;
            si.cellY = r / cx;
        }
        folder.mEmptyCell[0] = target[0];
        folder.mEmptyCell[1] = target[1];
        // Marking placement dirty and reverting state makes the grid show the new cells.
        folder.mContent.setItemPlacementDirty(true);
        folder.mContent.revertState();
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Only the app this folder is dragging itself is accepted.
        return d.dragInfo == mCurrentDragInfo && mCurrentDragInfo != null;
    }

    @Override
    public void getHitRectOnScreen(Rect outRect) {
        int[] loc = new int[2];
        mFolderView.getLocationOnScreen(loc);
        outRect.set(loc[0], loc[1], loc[0] + mFolderView.getWidth(), loc[1] + mFolderView.getHeight());
    }

    @Override
    public void onDragEnter(DragObject d) {
        // Coming back in cancels a pending close and re-arms reordering on the next move.
        mOnExitAlarm.cancelAlarm();
        mPreviousTargetCell[0] = -1;
    }

    @Override
    public void onDragOver(DragObject d) {
        int[] loc = new int[2];
        mContent.getLocationOnScreen(loc);
        int[] cell = new int[2];
        // The drag point is in screen coordinates, so it is made relative to the content before
        // finding a cell.
        mContent.pointToCell(d.x - loc[0], d.y - loc[1], cell);
        int cx = mContent.getCountX();
        // Ranks past the last app are clamped to the last one: with 5 apps, cell (3, 1) is rank 7,
        // clamped to 4, so the target is (0, 1).
        int rank = Math.min(cell[1] * cx + cell[0], mInfo.contents.size() - 1);
        mTargetCell[0] = rank % cx;
        mTargetCell[1] = rank / cx;
        // Only a change of cell restarts the reorder alarm; resting on one cell leaves the pending
        // alarm to fire.
        if (mTargetCell[0] != mPreviousTargetCell[0] || mTargetCell[1] != mPreviousTargetCell[1]) {
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(new ReorderAlarmListener());
            mReorderAlarm.setAlarm(REORDER_DELAY);
            mPreviousTargetCell[0] = mTargetCell[0];
            mPreviousTargetCell[1] = mTargetCell[1];
        }
    }

    final class ReorderAlarmListener implements OnAlarmListener {
        @Override
        public void onAlarm() {
            // The arrays are read when the alarm fires, so the reorder uses the latest empty and
            // target cells.
            Folder.moveToEmptyCell(Folder.this, mEmptyCell, mTargetCell);
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        // Leaving cancels any pending reorder; the close alarm is armed only when the drag has not
        // completed.
        mReorderAlarm.cancelAlarm();
        if (!d.dragComplete) {
            mOnExitAlarm.setOnAlarmListener(new OnExitAlarmListener());
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
        }
    }

    final class OnExitAlarmListener implements OnAlarmListener {
        @Override
        public void onAlarm() {
            completeDragExit();
        }
    }

    /** The drag left the folder long enough: close it so the app can go elsewhere. */
    void completeDragExit() {
        post(new CloseOnDragExit());
    }

    final class CloseOnDragExit implements Runnable {
        @Override
        public void run() {
            // Posted, so it checks again that the drag is still running before entering
            // spring-loaded drag mode and closing.
            if (mLauncher.getDragController().isDragging()) {
                mLauncher.enterSpringLoadedDragMode();
                mLauncher.closeFolder();
            }
        }
    }

    @Override
    public void onDrop(DragObject d) {
        ShortcutInfo si = (ShortcutInfo) d.dragInfo;
        // The app takes the empty cell left by the last reorder.
        si.cellX = mEmptyCell[0];
        si.cellY = mEmptyCell[1];
    }

    /**
     * The drag ended; the folder finishes it once the target has handled its drop (through the main
     * looper, as the folder may already be closed and detached).
     */
    @Override
    public void onDragEnd(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        new Handler(Looper.getMainLooper()).post(new FinishDrag(target, d, isFlingToDelete, success));
    }

    final class FinishDrag implements Runnable {
        final View target;
        final DropTarget.DragObject d;
        final boolean isFlingToDelete;
        final boolean success;

        FinishDrag(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
            this.target = target;
            this.d = d;
            this.isFlingToDelete = isFlingToDelete;
            this.success = success;
        }

        @Override
        public void run() {
            // The drop must be applied before clearDragState, which clears mCurrentDragInfo and
            // rebuilds the views from the final cells.
            onDropCompleted(target, d, isFlingToDelete, success);
            Folder.clearDragState(Folder.this);
        }
    }

    /**
     * A drop back in this folder, or one nothing took, puts the app in the empty cell; a drop taken
     * elsewhere removes it from the folder.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        ShortcutInfo si = (ShortcutInfo) d.dragInfo;
        // A removed app is deleted from contents only; its position rows for the remaining apps
        // are rewritten below.
        if (success && target != this) {
            mInfo.contents.remove(si);
        } else {
            si.cellX = mEmptyCell[0];
            si.cellY = mEmptyCell[1];
        }
        mItemsInvalidated = true;
        updateItemLocationsInDatabaseBatch();
        removeIfEmpty();
    }

    static void clearDragState(Folder folder) {
        // With mCurrentDragInfo null, the rebuild shows the dragged app's view again if it is
        // still in the folder.
        folder.mCurrentDragInfo = null;
        folder.mCurrentDragView = null;
        folder.mDragInProgress = false;
        folder.mReorderAlarm.cancelAlarm();
        folder.mOnExitAlarm.cancelAlarm();
        folder.rebuildItemViews();
        // The preview is reset here only when the folder is already closed; an open folder leaves
        // it to onCloseComplete.
        if (folder.mState == 0) folder.mFolderIcon.resetPreviewProvider();
    }

    /** A game-boost folder toggles its cover without the purchase step. */
    static void handleGameBoostFolderCover(Folder folder) {
        FolderInfo info = folder.mInfo;
        // The flag flips first; true removes the make-cover key entry and applies the preview
        // background, false appends ":id;" to the key.
        info.isMakefolder = !info.isMakefolder;
        if (info.isMakefolder) {
            FolderInfo.removeMakeCoverKey(folder.mLauncher, info.id);
            folder.mFolderIcon.setPreviewBackground(info);
        } else {
            SettingData.setFolderMakeCoverKey(folder.mLauncher,
                    SettingData.getFolderMakeCoverKey(folder.mLauncher) + ":" + info.id + ";");
        }
    }
}
