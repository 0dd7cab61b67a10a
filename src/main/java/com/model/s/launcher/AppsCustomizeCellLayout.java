/*
 * The pane creates one of these per page and gives it a copy of its items. createList supplies the
 * scrolling view, which subclasses replace, and load attaches the adapter only when the pane first
 * binds the page. A click or long press on a row goes back to the pane with the item at that
 * position. createItemView and bindItemView build and fill the icon tiles, and the N-style page
 * and the suggest row use them too.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/** A drawer page: its apps (icons with titles) and drawer folders (a fixed grid in paged mode). */
public class AppsCustomizeCellLayout extends FrameLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * The owning pane: it supplies the column count, text colour and launcher, and it receives
     * clicks.
     */
    final AppsCustomizePagedView mPane;
    /**
     * The page's own copy of its items; adapter positions and the click callbacks index into it.
     */
    final ArrayList<Object> mItems = new ArrayList<>();
    final ItemAdapter mAdapter = new ItemAdapter();
    View mList;
    /**
     * Set by the first load, so the adapter is attached only once.
     */
    boolean mLoaded;

    AppsCustomizeCellLayout(Context context, AppsCustomizePagedView pane) {
        super(context);
        mPane = pane;
        // createList runs inside this constructor after mPane is set. Overrides may read mPane but
        // not subclass fields, which are not yet initialised at this point.
        mList = createList();
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only list-style views get these listeners; any other view type must route its clicks
        // itself.
        if (mList instanceof AbsListView) {
            ((AbsListView) mList).setOnItemClickListener(this);
            ((AbsListView) mList).setOnItemLongClickListener(this);
        }
    }

    View createList() {
        GridView grid = new GridView(getContext());
        // One grid column for each drawer column of the pane.
        grid.setNumColumns(mPane.mNumCols);
        grid.setVerticalScrollBarEnabled(false);
        return grid;
    }

    void setItems(List<Object> items) {
        mItems.clear();
        // The given list is copied, so later changes to the caller's list do not reach the page.
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /** Binds the items to the list the first time the page is needed. */
    void load() {
        if (!mLoaded) {
            mLoaded = true;
            ((AbsListView) mList).setAdapter(mAdapter);
        }
    }

    /** Shows the item at position at the top of a scrolling page. */
    void scrollToItem(int position) {
        ((AbsListView) mList).setSelection(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mItems, which assumes the adapter shows mItems unfiltered and in
        // order.
        mPane.onItemClick(mItems.get(position), view);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return mPane.onItemLongClick(mItems.get(position), view);
    }

    static TextView createItemView(Context context) {
        TextView view = new TextView(context);
        // 6 dp of padding, converted to pixels for the screen density.
        int pad = Utilities.pxFromDp(6f, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setSingleLine();
        // The gap between icon and title is half the padding.
        view.setCompoundDrawablePadding(pad / 2);
        return view;
    }

    static void bindItemView(TextView view, AppInfo app, int textColor) {
        view.setText(app.title);
        view.setTextColor(textColor);
        // The icon is drawn above the title at its intrinsic size.
        view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(view.getResources(), app.iconBitmap), null, null);
        // The tag lets a click handler recover the app from the view alone.
        view.setTag(app);
    }

    final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycled folder icons and app tiles apart, so the casts in
            // getView hold.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof FolderInfo ? 1 : 0;
        }

        /** Apps are icons with titles; a drawer folder is a FolderIcon that opens its Folder. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = mItems.get(position);
            if (item instanceof FolderInfo) {
                // A recycled folder icon is reused only when its tag is this same item; otherwise
                // a new FolderIcon is inflated.
                return convertView != null && convertView.getTag() == item ? convertView
                        : FolderIcon.fromXml(R.layout.folder_icon, mPane.mLauncher, parent, (FolderInfo) item);
            }
            // Because of the view types, any recycled view reaching this line is an app tile.
            TextView view = convertView != null ? (TextView) convertView : createItemView(getContext());
            bindItemView(view, (AppInfo) item, mPane.mTextColor);
            return view;
        }
    }
}
