/*
 * Replaces the list with a RecyclerView grid whose adapter reads the shared mItems. The base
 * constructor wires item listeners only to AbsListView, so each app tile gets this page as its
 * click and long-click listener. The pane then receives the item from the tile's tag. The adapter
 * is created on the first load, and setItems refreshes it once it exists. Folders sit in a plain
 * FrameLayout holder and get a newly inflated FolderIcon on every bind.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.allapps.AllAppsRecyclerView;
import com.model.s10.launcher.R;

/** The single page of the N-style drawer: a recycler grid with a fast-scroll bar. */
public class AppsCustomizeCellLayoutNVertical extends AppsCustomizeCellLayout implements View.OnClickListener,
        View.OnLongClickListener {
    AppsCustomizeCellLayoutNVertical(Context context, AppsCustomizePagedView pane) {
        super(context, pane);
    }

    @Override
    View createList() {
        AllAppsRecyclerView rv = new AllAppsRecyclerView(getContext());
        // The grid span equals the pane's column count.
        rv.setLayoutManager(new GridLayoutManager(getContext(), mPane.mNumCols));
        return rv;
    }

    @Override
    void setItems(java.util.List<Object> items) {
        // The base call copies the items and refreshes the base adapter, which this page never
        // attaches.
        super.setItems(items);
        // Null until load has attached the adapter; until then there is nothing to refresh.
        RecyclerView.Adapter<?> adapter = getAppsCustomizeVerticalContainer().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void load() {
        if (!mLoaded) {
            mLoaded = true;
            getAppsCustomizeVerticalContainer().setAdapter(new Adapter());
        }
    }

    @Override
    void scrollToItem(int position) {
        ((GridLayoutManager) getAppsCustomizeVerticalContainer().getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return (AllAppsRecyclerView) mList;
    }

    @Override
    public void onClick(View v) {
        // The tag is the AppInfo that bindItemView set.
        mPane.onItemClick(v.getTag(), v);
    }

    @Override
    public boolean onLongClick(View v) {
        return mPane.onItemLongClick(v.getTag(), v);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    final class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof FolderInfo ? 1 : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Folder rows get an empty frame, and the folder icon is added at bind time.
            if (viewType == 1) {
                return new Holder(new FrameLayout(getContext()));
            }
            TextView view = createItemView(getContext());
            view.setOnClickListener(AppsCustomizeCellLayoutNVertical.this);
            view.setOnLongClickListener(AppsCustomizeCellLayoutNVertical.this);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Object item = mItems.get(position);
            if (item instanceof FolderInfo) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                // Clears the icon from the holder's previous binding, since holders are recycled.
                frame.removeAllViews();
                frame.addView(FolderIcon.fromXml(R.layout.folder_icon, mPane.mLauncher, frame, (FolderInfo) item));
                return;
            }
            bindItemView((TextView) holder.itemView, (AppInfo) item, mPane.mTextColor);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
