/*
 * Pages are derived, not stored. setApps keeps the app list and, on the first bind only, loads the
 * drawer folders. rebuild then reads the sort, orientation, colour and hidden-app settings, fills
 * mShown with the folders followed by the filtered, sorted apps, and buildPages turns mShown into
 * page views. Every later change (search query, edit mode, a setting, a folder added or removed, a
 * package event) goes back through rebuild, but only once finishAllAppsBind is set. Pages bind
 * their adapters lazily through loadAssociatedPages, and both the A-Z ruler and touch paging index
 * into mShown by position.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.ChargingOffer;
import com.charging.model.MobiOfferService;
import com.charging.recent.RecentAppTracker;
import com.charging.util.ChargingUtils;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;

import org.json.JSONException;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The drawer's app pane: the installed apps and the drawer folders, sorted by the stored sort style and laid out
 * by the drawer orientation (horizontal pages, a vertical grid, the N-style list or a list), with a row of
 * suggested apps on top.
 */
public class AppsCustomizePagedView extends LinearLayout implements RulerView.OnRulerChangeListener,
        DragController.DragSource, SharedPreferences.OnSharedPreferenceChangeListener {
    public enum ContentType { Applications }

    /** The container id of drawer folders in the launcher database. */
    static final long CONTAINER_DRAWER = -102;
    /**
     * Name of a private preferences file that maps each flattened component name to its launch
     * count. onItemClick increments the count, and sort style 4 reads it.
     */
    static final String LAUNCH_COUNTS = "drawer_app_launch_counts";

    Launcher mLauncher;
    boolean mIsEditMode;
    boolean mIsScrollVertical;
    /**
     * Set by the first setApps. Until then, rebuild requests from settings, search, edit mode or
     * folder changes are ignored, and only that first call loads the folders from the database.
     */
    boolean finishAllAppsBind;
    /**
     * A fallback grid of 4 columns by 5 rows, replaced from the device profile when the launcher
     * app state exists.
     */
    int mNumCols = 4;
    int mNumRows = 5;
    int mTextColor;
    ArrayList<AppInfo> mApps = new ArrayList<>();
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    final ArrayList<AppsCustomizeCellLayout> mPages = new ArrayList<>();
    /**
     * Folders first, then the filtered and sorted apps. Each page copies a slice of this list, and
     * the ruler's positions refer to it.
     */
    final ArrayList<Object> mShown = new ArrayList<>();
    final LinearLayout mSuggestRow;
    int mCurrentPage;
    /**
     * -1 until the first rebuild stores the sort style it used; onLauncherTransitionPrepare
     * compares this value with the current setting.
     */
    int mSortStyle = -1;
    String mOrientation;
    String mQuery = "";
    boolean mPageBackgroundsVisible = true;
    private float mDownX, mDownY;
    /**
     * True from the start of a long-press drag until onDragEnd; while it is set, every touch goes
     * to the drag controller.
     */
    boolean mDragging;
    private final int mTouchSlop;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LauncherAppState app = LauncherAppState.getInstance();
        if (app != null) {
            mNumCols = app.getDynamicGrid().getDeviceProfile().allAppsPortraitGridNumCols;
            mNumRows = app.getDynamicGrid().getDeviceProfile().allAppsPortraitGridNumRows;
        }
        mSuggestRow = new LinearLayout(context);
        mSuggestRow.setVisibility(GONE);
        // Added as the first child, so the suggest row stays above the pages that buildPages adds
        // and removes after it.
        addView(mSuggestRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the apps of the list (the launcher's AllAppsList data) and the stored drawer folders. */
    public void setApps(ArrayList<AppInfo> apps) {
        // Keeps the caller's list itself; PackageReceiver passes the same AllAppsList data list
        // each time.
        mApps = apps;
        // Later binds keep the in-memory folders, which addDrawerFolder and removeFolder keep in
        // step with the database.
        if (!finishAllAppsBind) {
            mFolders.clear();
            mFolders.addAll(LauncherModel.loadFolders(getContext(), CONTAINER_DRAWER));
        }
        finishAllAppsBind = true;
        rebuild();
        setSuggestApps(loadSuggestApps(getContext()));
    }

    /** The offer service's offers as suggested apps, each going to its store page. */
    static ArrayList<SuggestAppInfo> loadSuggestApps(Context context) {
        ArrayList<SuggestAppInfo> infos = new ArrayList<>();
        try {
            // If getOffers throws, nothing has been added yet, so the empty result hides the
            // suggest row.
            for (ChargingOffer offer : MobiOfferService.getOffers(context)) {
                SuggestAppInfo info = new SuggestAppInfo();
                info.title = offer.packageName;
                info.mPkgName = offer.packageName;
                info.mMarketUrl = "market://details?id=" + offer.packageName;
                infos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /** Sorts, filters and lays out the items again; the tab host follows the sort style. */
    void rebuild() {
        Context context = getContext();
        mSortStyle = SettingData.getAppsSort(context);
        mOrientation = SettingData.getDrawerOrientation(context);
        // A "Light" background gets dark grey text; every other style gets white.
        mTextColor = "Light".equals(SettingData.getDrawerBgColorStyle(context)) ? 0xff333333 : 0xffffffff;
        mShown.clear();
        // Hidden packages are stored as "pkg;" entries, so the check appends ";" to match the end
        // of a whole entry.
        String hidden = SettingData.getHideAppsPkg(context);
        ArrayList<String> inFolders = new ArrayList<>();
        for (FolderInfo folder : mFolders) {
            for (ShortcutInfo si : folder.contents) {
                // Apps placed in any drawer folder are left out of the flat list, so they appear
                // only inside their folder.
                inFolders.add(si.intent.getComponent().flattenToString());
            }
            // While a search is active, folders are hidden and only matching apps are shown.
            if (mQuery.isEmpty()) {
                mShown.add(folder);
            }
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : mApps) {
            // A case-insensitive substring match: the empty query keeps every title, and the query
            // "Ma" keeps both "Maps" and "Gmail".
            String title = String.valueOf(app.title).toLowerCase();
            if (!hidden.contains(app.componentName.getPackageName() + ";")
                    && !inFolders.contains(app.componentName.flattenToString())
                    && title.contains(mQuery.toLowerCase())) {
                apps.add(app);
            }
        }
        sortApps(context, apps, mSortStyle);
        // Apps go after the folders, so folders always lead the first page.
        mShown.addAll(apps);
        buildPages();
        // Null when the pane is not inside an AppsCustomizeTabHost; then only the pages are
        // refreshed.
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            host.mSortStyle = mSortStyle;
            host.showTabBar();
            host.refreshShowRulerView();
        }
    }

    /** 0 by title, 1 newest install first, 2 oldest install first, 4 most launched first; 5 keeps the list order. */
    static void sortApps(Context context, ArrayList<AppInfo> apps, int sortStyle) {
        // Style 3, style 5, the initial -1 and any other value leave the apps in the order of the
        // bound list.
        switch (sortStyle) {
            case 0:
            case 1:
            case 2:
            case 4:
                Collections.sort(apps, new AppOrder(context, sortStyle));
                break;
            default:
                break;
        }
    }

    static final class AppOrder implements Comparator<AppInfo> {
        final int mSortStyle;
        final Collator mCollator = Collator.getInstance();
        final SharedPreferences mCounts;

        AppOrder(Context context, int sortStyle) {
            mSortStyle = sortStyle;
            mCounts = context.getSharedPreferences(LAUNCH_COUNTS, Context.MODE_PRIVATE);
        }

        @Override
        public int compare(AppInfo a, AppInfo b) {
            switch (mSortStyle) {
                case 1:
                    // Newest first: for a at install time 100 and b at 200, the result is
                    // positive, so the app installed at 200 sorts first.
                    return Long.compare(b.firstInstallTime, a.firstInstallTime);
                case 2:
                    return Long.compare(a.firstInstallTime, b.firstInstallTime);
                case 4:
                    // An app never launched counts as 0. Equal counts compare as 0, and
                    // Collections.sort is stable, so tied apps keep their earlier relative order.
                    return Integer.compare(mCounts.getInt(b.componentName.flattenToString(), 0),
                            mCounts.getInt(a.componentName.flattenToString(), 0));
                default:
                    // Style 0 lands here: titles in locale-aware order, with a null title compared
                    // as "null".
                    return mCollator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        }
    }

    private void buildPages() {
        // Only the old pages are removed; the suggest row stays as the first child.
        for (AppsCustomizeCellLayout page : mPages) {
            removeView(page);
        }
        mPages.clear();
        Context context = getContext();
        String list = context.getString(R.string.pref_drawer_orientation_list);
        String nStyle = context.getString(R.string.pref_drawer_orientation_n_style);
        // Every orientation value except "Horizontal" counts as vertical, including the list and
        // N-style values.
        mIsScrollVertical = !"Horizontal".equals(mOrientation);
        if (!mIsScrollVertical) {
            // With 4 columns by 5 rows there are 20 items per page, so 45 shown items become pages
            // starting at 0, 20 and 40, and the last page holds 5 items.
            int perPage = mNumCols * mNumRows;
            // The start == 0 clause still builds one empty page when nothing is shown, so mPages
            // is never empty after this method.
            for (int start = 0; start < mShown.size() || start == 0; start += perPage) {
                // subList is a view of mShown, but setItems copies it, so clearing mShown in the
                // next rebuild does not change pages already built.
                addPage(new AppsCustomizeCellLayout(context, this),
                        mShown.subList(start, Math.min(mShown.size(), start + perPage)));
            }
        } else if (TextUtils.equals(list, mOrientation)) {
            addPage(new AppsCustomizeCellLayoutList(context, this), mShown);
        } else if (TextUtils.equals(nStyle, mOrientation)) {
            addPage(new AppsCustomizeCellLayoutNVertical(context, this), mShown);
        } else {
            addPage(new AppsCustomizeCellLayoutVertical(context, this), mShown);
        }
        // Keeps the page the user was on if it still exists, otherwise goes to the last page: page
        // 3 with only 2 pages left becomes page 1.
        snapToPage(Math.min(mCurrentPage, mPages.size() - 1));
    }

    private void addPage(AppsCustomizeCellLayout page, List<Object> items) {
        page.setItems(items);
        // New pages get a faint translucent tint unless setPageBackgroundsVisible last turned it
        // off.
        page.setBackgroundColor(mPageBackgroundsVisible ? 0x10000000 : 0);
        mPages.add(page);
        // Weight 1 with zero height lets the page take the height left below the suggest row.
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void snapToPage(int page) {
        // Negative page numbers become 0. Only the current page stays visible, and the others are
        // GONE.
        mCurrentPage = Math.max(0, page);
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(i == mCurrentPage ? VISIBLE : GONE);
        }
        // Binds the new page and its neighbours at once, so the visible page is not empty for a
        // frame.
        loadAssociatedPages(mCurrentPage, true);
    }

    AppsCustomizeTabHost getTabHost() {
        ViewParent p = getParent();
        // Walks up through every ancestor and returns null if none is a tab host.
        while (p != null && !(p instanceof AppsCustomizeTabHost)) {
            p = p.getParent();
        }
        return (AppsCustomizeTabHost) p;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public View getPageAt(int index) {
        // Returns null outside 0 to size-1 instead of throwing.
        return index >= 0 && index < mPages.size() ? mPages.get(index) : null;
    }

    public int getPageContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public ContentType getContentType() {
        return ContentType.Applications;
    }

    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /** Binds the page and its neighbours, now or on the next frame. */
    public void loadAssociatedPages(int page, boolean immediately) {
        // Clamped to the pages that exist: page 0 of 3 binds pages 0 and 1, and page 2 of 3 binds
        // pages 1 and 2.
        for (int i = Math.max(0, page - 1); i <= Math.min(mPages.size() - 1, page + 1); i++) {
            AppsCustomizeCellLayout p = mPages.get(i);
            if (immediately) {
                p.load();
            } else {
                // Deferred binding runs from the view's message queue after the current work.
                post(new PageLoad(p));
            }
        }
    }

    static final class PageLoad implements Runnable {
        final AppsCustomizeCellLayout mPage;

        PageLoad(AppsCustomizeCellLayout page) {
            mPage = page;
        }

        @Override
        public void run() {
            mPage.load();
        }
    }

    /** Back to the first page and the top of the list, without a search query. */
    public void reset() {
        mQuery = "";
        snapToPage(0);
        if (!mPages.isEmpty()) {
            // mPages is empty only before the first build; after that, page 0 always exists.
            mPages.get(0).scrollToItem(0);
        }
    }

    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        for (AppsCustomizeCellLayout page : mPages) {
            page.setBackgroundColor(visible ? 0x10000000 : 0);
        }
    }

    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        // Rebuilds only when opening the drawer, only after the first bind, and only if the sort
        // style or orientation setting differs from what the last rebuild used.
        if (!toWorkspace && finishAllAppsBind && (mSortStyle != SettingData.getAppsSort(l)
                || !TextUtils.equals(mOrientation, SettingData.getDrawerOrientation(l)))) {
            rebuild();
        }
    }

    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        if (toWorkspace && mIsEditMode) {
            getTabHost().hideDismissView();
        }
    }

    /** The drawer has no first-run cling of its own. */
    public void showAllAppsCling() {
    }

    public void enterEditModeAnimation() {
        for (AppsCustomizeCellLayout page : mPages) {
            // Shrinks each page to 92% over 175 ms; exitEditModeAnimation restores full size over
            // the same time.
            page.animate().scaleX(0.92f).scaleY(0.92f).setDuration(175);
        }
    }

    public void exitEditModeAnimation() {
        for (AppsCustomizeCellLayout page : mPages) {
            page.animate().scaleX(1f).scaleY(1f).setDuration(175);
        }
    }

    /** Switches edit mode on or off; edit mode keeps the custom order (sort 5). */
    public void appsModeChange() {
        // Toggles the flag that blocks long-press drags, then re-lays out the drawer if the apps
        // are bound.
        mIsEditMode = !mIsEditMode;
        if (finishAllAppsBind) {
            rebuild();
        }
    }

    public void setSearchQuery(String query) {
        // Null becomes the empty query, and surrounding spaces are dropped, so "  map " searches
        // for "map".
        mQuery = query == null ? "" : query.trim();
        if (finishAllAppsBind) {
            rebuild();
        }
    }

    /** Shows suggested apps above the pages; a tile click goes to the offer. */
    public void setSuggestApps(ArrayList<SuggestAppInfo> infos) {
        mSuggestRow.removeAllViews();
        for (SuggestAppInfo info : infos) {
            TextView tile = AppsCustomizeCellLayout.createItemView(getContext());
            tile.setText(info.title);
            tile.setTextColor(mTextColor);
            tile.setOnClickListener(new SuggestAppClickListener(info));
            // Equal weights share the row's width evenly between the tiles.
            mSuggestRow.addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        mSuggestRow.setVisibility(infos.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Click handler for a suggested app tile. The info type picks which click URL is built and how it
     * is opened.
     */
    final class SuggestAppClickListener implements View.OnClickListener {
        final SuggestAppInfo info;

        SuggestAppClickListener(SuggestAppInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            EventLogger.logEvent(mLauncher, "newad_recent_click_icon_para", "our");
            EventLogger.logEvent(mLauncher, "ad_recent_click_para", "our");
            // Types 104 and 107 open the built URL through ChargingUtils and call notifyOfferClick. Every
            // other type goes through openMarketUrl and reportOfferClick instead.
            if (info.infoType == 104) {
                String url = MobiOfferService.getOfferClickUrl(mLauncher, info.mMarketUrl, "ypidxs8r");
                MobiOfferService.notifyOfferClick(mLauncher);
                ChargingUtils.openUrl(mLauncher, url);
            } else if (info.infoType == 107) {
                String url = MobiOfferService.getDirectClickUrl(mLauncher, info.mMarketUrl, "pidxs8r");
                MobiOfferService.notifyOfferClick(mLauncher);
                ChargingUtils.openUrl(mLauncher, url);
            } else {
                String url = MobiOfferService.getMarketClickUrl(mLauncher, info.mMarketUrl, "mpidxs8r");
                MobiOfferService.openMarketUrl(mLauncher, url);
                MobiOfferService.reportOfferClick(mLauncher, info.campId, "recent", info.mPkgName, info.mOfferSource, "manual_direct_url");
            }
            // Runs after every branch, so the click is recorded for the package whatever the info type.
            RecentAppTracker.getInstance(mLauncher).recordClick(info.mPkgName);
        }
    }

    // ---- items ----

    void onItemClick(Object item, View view) {
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            // The count goes up before the launch, so a launch that fails still counts toward sort
            // style 4.
            SharedPreferences counts = getContext().getSharedPreferences(LAUNCH_COUNTS, Context.MODE_PRIVATE);
            String key = app.componentName.flattenToString();
            counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
            try {
                mLauncher.startActivity(app.intent);
            } catch (RuntimeException e) {
                // A failed launch, such as a missing or protected activity, is logged instead of
                // crashing the launcher.
                android.util.Log.e("AppsCustomizePagedView", "Unable to launch " + key, e);
            }
        }
    }

    /** A long press drags the app out of the drawer onto the desktop. */
    boolean onItemLongClick(Object item, View view) {
        // Folders cannot be dragged, and no drag starts in edit mode; returning false leaves the
        // long press unconsumed.
        if (!(item instanceof AppInfo) || mIsEditMode) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        mLauncher.enterSpringLoadedDragMode();
        mDragging = true;
        // The drag starts at the centre of the pressed view in screen coordinates: a 100 px wide
        // view at x 40 gives x 90.
        mLauncher.getDragController().startDrag(this, item, loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2);
        return true;
    }

    @Override
    public void onDragEnd(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // Clearing the flag hands touches back to normal drawer handling.
        mDragging = false;
        // Leaving spring-loaded mode is posted to run after this callback returns rather than
        // inside it.
        post(new LeaveSpringLoadedMode());
    }

    final class LeaveSpringLoadedMode implements Runnable {
        /**
         * Closes any open folder first, then leaves spring-loaded drag mode after a delay.
         */
        @Override
        public void run() {
            mLauncher.closeFolder();
            mLauncher.exitSpringLoadedDragModeDelayed(true, true, null);
        }
    }

    // ---- drawer folders ----

    /** Makes a drawer folder of the chosen apps and stores it. */
    public FolderInfo addDrawerFolder(ArrayList<ComponentName> components) {
        FolderInfo folder = new FolderInfo();
        folder.title = getContext().getString(R.string.drawer_folder_name);
        // The folder is written before its shortcuts, because each shortcut uses folder.id as its
        // container.
        LauncherModel.addItemToDatabase(getContext(), folder, CONTAINER_DRAWER, 0, 0, 0);
        for (int i = 0; i < components.size(); i++) {
            ShortcutInfo si = new ShortcutInfo(getContext(), components.get(i));
            // Cells fill row by row: with 4 columns, the sixth app (i = 5) goes to column 1, row
            // 1.
            LauncherModel.addItemToDatabase(getContext(), si, folder.id, 0, i % mNumCols, i / mNumCols);
            folder.contents.add(si);
        }
        mFolders.add(folder);
        if (finishAllAppsBind) {
            rebuild();
        }
        return folder;
    }

    public void removeFolder(FolderInfo info) {
        mFolders.remove(info);
        // Removes the folder's stored contents as well as dropping the folder from the drawer.
        LauncherModel.deleteFolderContentsFromDatabase(getContext(), info);
        if (finishAllAppsBind) {
            rebuild();
        }
    }

    // ---- A-Z ruler and paging ----

    /** Brings the first app whose title starts with the letter ('#': not a letter) into view. */
    @Override
    public void onRulerChange(String letter) {
        // Positions count folders too, so i matches the way pages slice mShown.
        for (int i = 0; i < mShown.size(); i++) {
            Object item = mShown.get(i);
            if (!(item instanceof AppInfo)) {
                continue;
            }
            String title = String.valueOf(((AppInfo) item).title).toUpperCase();
            // An empty title is treated as '#'.
            char first = title.isEmpty() ? '#' : title.charAt(0);
            // "#" matches a title that starts with a non-letter; any other letter matches the
            // upper-cased title's prefix, so "B" finds "browser".
            if ("#".equals(letter) ? !Character.isLetter(first) : title.startsWith(letter)) {
                if (mIsScrollVertical) {
                    mPages.get(0).scrollToItem(i);
                } else {
                    // With 20 items per page, index 45 falls on page 2.
                    snapToPage(i / (mNumCols * mNumRows));
                }
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragging) {
            // During a drag, the pane takes every touch from its children.
            return true;
        }
        // Vertical layouts and a single page leave scrolling to the page's own list.
        if (mIsScrollVertical || mPages.size() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // Records where the gesture started without taking the touch.
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        // Takes the gesture once the horizontal move passes the touch slop and exceeds the
        // vertical move: dx 30 and dy 10 with a slop of 16 is intercepted.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    /** A drag out of the drawer follows the finger; in paged mode a horizontal swipe turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging) {
            return mLauncher.getDragController().onTouchEvent(ev);
        }
        if (mIsScrollVertical) {
            return super.onTouchEvent(ev);
        }
        // The page changes only when the finger lifts. A move left beyond the slop goes to the
        // next page and a move right to the previous one, within bounds.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (dx < -mTouchSlop && mCurrentPage < mPages.size() - 1) {
                snapToPage(mCurrentPage + 1);
            } else if (dx > mTouchSlop && mCurrentPage > 0) {
                snapToPage(mCurrentPage - 1);
            }
        }
        // In paged mode, the pane consumes every touch it receives.
        return true;
    }

    // ---- settings that change the drawer ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached; onDetachedFromWindow removes
        // it.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    /** A new sort style, orientation or hidden-app list re-lays the drawer out at once. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changes to any other preference are ignored, and none of these keys trigger a rebuild
        // before the first bind.
        if (finishAllAppsBind && ("pref_apps_sort".equals(key) || "pref_drawer_slide_orientation".equals(key)
                || "pref_hide_apps".equals(key))) {
            rebuild();
        }
    }

    /**
     * Follows installs, updates and removals in the launcher's AllAppsList and shows the result, and makes a
     * drawer folder for ACTION_DRAWER_ADD_FOLDER_EVENT (the apps chosen in the drawer settings).
     */
    static final class PackageReceiver extends BroadcastReceiver {
        final Launcher mLauncher;

        PackageReceiver(Launcher launcher) {
            mLauncher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra is read as a list of ComponentNames under the same "intent_key_apps" key
            // that ABCChoseAppsActivity returns. An empty or missing list makes no folder.
            if (Launcher.ACTION_DRAWER_ADD_FOLDER_EVENT.equals(action)) {
                ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra("intent_key_apps");
                if (apps != null && !apps.isEmpty()) {
                    mLauncher.mAppsCustomizeContent.addDrawerFolder(apps);
                }
                return;
            }
            // Package broadcasts carry the package in a package: URI; without data, there is
            // nothing to update.
            if (intent.getData() == null) {
                return;
            }
            String pkg = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            AllAppsList list = mLauncher.mAllAppsList;
            UserHandleCompat user = UserHandleCompat.myUserHandle();
            // A fresh install adds the package, and the removal half of an update is skipped. A
            // real removal, an add that replaces an app, and any other action all go through
            // updatePackage.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                list.addPackage(context, pkg, user);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && replacing) {
                return;
            } else {
                list.updatePackage(context, pkg, user);
            }
            // The change lists are cleared because the drawer redraws from the whole data list
            // rather than applying them.
            list.added.clear();
            list.removed.clear();
            list.modified.clear();
            mLauncher.mAppsCustomizeContent.setApps(list.data);
        }
    }
}
