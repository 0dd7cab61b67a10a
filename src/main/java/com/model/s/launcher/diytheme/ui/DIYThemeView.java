/*
 * A three-column grid for a three-step DIY theme wizard (wallpaper, icon pack, decoration).
 * Position 0 is a full-width header that holds the wallpaper, icon and decoration previews and a
 * progress bar. After it may come one extra cell, then the items of the current step. setData
 * swaps in a step's list. A tap either shows the item in the header and tags it there, or starts a
 * worker task, whose shared listener hides the progress bar and reports back to the hosting
 * context. That context must be an Activity implementing CheckResLoadState. The static picks are
 * read by DisplayDIYPreViewView and reset by every new instance of this view.
 */
package com.model.s.launcher.diytheme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.diytheme.holder.CommonHolder;
import com.model.s.launcher.diytheme.holder.HeaderViewHolder;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.task.DecorateWorkerTask;
import com.model.s.launcher.diytheme.task.IconThemeWorkerTask;
import com.model.s.launcher.diytheme.util.DIYUtils;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The wizard's list: a header with the theme preview (wallpaper, icons, decoration, progress bar),
 * then the items of the current step. Picking an item shows it in the header; its tag is what saving reads.
 */
public class DIYThemeView extends RecyclerView {
    /**
     * Step types for setData and mType; they decide the extra cell, the cell labels and what a
     * null item means on a tap.
     */
    public static final int WALLPAPER = 0;
    public static final int THEMEICON = 1;
    public static final int DECORATE = 2;
    /** -1: a decoration was picked (the icon pack's own base icons are left out); 2: the pack's own one. */
    public static int useSelectedTheme;
    /** The icon pack picked in the icon step. */
    public static Object curSelectedTheme;

    /**
     * The hosting context implements this: download calls startload before a task runs, and the
     * listener calls loadDone when the task succeeds or fails.
     */
    public interface CheckResLoadState {
        void startload();

        void loadDone();
    }

    private final View mHeader;
    private final ImageView mWallpaperView;
    private final DIYThemeIconPreview mIconPreview;
    private final ShowDecoratePreview mDecoratePreview;
    private final ProgressBar mProgressBar;
    /**
     * Never null, because setData replaces a null list with an empty one, so getItemCount and
     * onBindViewHolder can index it freely.
     */
    private List<?> mData = new ArrayList<Object>();
    private int mType = WALLPAPER;

    public DIYThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picks are static, so they are cleared here or a new wizard would start with the
        // previous run's choices.
        useSelectedTheme = 0;
        curSelectedTheme = null;
        // Each row has three columns, and position 0 spans all three so the header takes a whole
        // row. For example, one extra cell and four items give seven positions: the header row, a
        // row of three, then a row of three.
        final GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        setLayoutManager(manager);
        // Not attached here; the single header instance is handed to HeaderViewHolder for position
        // 0, so the preview views found below stay the ones the adapter shows.
        mHeader = LayoutInflater.from(context).inflate(R.layout.diy_theme_header, this, false);
        mWallpaperView = mHeader.findViewById(R.id.diy_wallpaper_preview);
        mIconPreview = mHeader.findViewById(R.id.diy_icon_preview);
        mDecoratePreview = mHeader.findViewById(R.id.diy_decorate_preview);
        mProgressBar = mHeader.findViewById(R.id.diy_progress);
        // Lets readLocalDIYIcon copy the icons the icon preview has loaded.
        mDecoratePreview.mIconSource = mIconPreview;
        // The header starts on the current system wallpaper; this may be null when none can be
        // read.
        mWallpaperView.setImageBitmap(DIYUtils.getCurrentWallpaper(context));
        setAdapter(new ItemAdapter());
    }

    public ImageView getWallpaperView() {
        return mWallpaperView;
    }

    public View getThemeIconView() {
        return mIconPreview;
    }

    public ShowDecoratePreview getDecoratePreview() {
        return mDecoratePreview;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * The list must hold the bean class matching type, because binding and tapping cast each item
     * by its class.
     */
    public void setData(List<?> list, int type) {
        mData = list != null ? list : new ArrayList<Object>();
        mType = type;
        // A full refresh, since both the list and the extra-cell count can change with the type.
        getAdapter().notifyDataSetChanged();
    }

    public void scrollSpecificPositionToBottom(int position) {
        scrollToPosition(position);
    }

    /** true: the decoration preview is shown in place of the plain icons. */
    public void setDecoratePreviewVisible(boolean show) {
        mDecoratePreview.setVisibility(show ? VISIBLE : GONE);
        mIconPreview.setVisibility(show ? GONE : VISIBLE);
    }

    /** The gallery item (wallpaper step) or the icon pack's own decoration (decoration step, after a pick). */
    private int extraItems() {
        // For example, the wallpaper step with 5 wallpapers has 1 + 1 + 5 = 7 positions, and
        // position 1 is the gallery cell. The decoration step gets its extra cell only after an
        // icon pack was picked, because that cell loads from the pack's folder.
        return mType == WALLPAPER || (mType == DECORATE && curSelectedTheme != null) ? 1 : 0;
    }

    /**
     * The thread-pool executor lets tasks run side by side instead of waiting on AsyncTask's
     * serial default. The cast throws if the context does not implement CheckResLoadState.
     */
    private void download(AsyncTask<Void, Void, ?> task) {
        mProgressBar.setVisibility(VISIBLE);
        ((CheckResLoadState) getContext()).startload();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shared by icon and decoration tasks. On success the decoration preview re-reads the icon
     * preview's icons, so a new pack also shows inside the current decoration.
     */
    private final OnLoadDataListener<Object> mDownloadListener = new OnLoadDataListener<Object>() {
        @Override
        public void loadDataSuccess(Object result) {
            mProgressBar.setVisibility(INVISIBLE);
            mDecoratePreview.readLocalDIYIcon();
            ((CheckResLoadState) getContext()).loadDone();
        }

        @Override
        public void loadDataFailed() {
            // nothing new to show; the step's controls come back so another item can be picked
            mProgressBar.setVisibility(INVISIBLE);
            ((CheckResLoadState) getContext()).loadDone();
        }
    };

    private void onItemClick(Object item) {
        if (item == null) {
            // The null item is the extra cell. In the wallpaper step it opens the system image
            // picker with request code 5, whose result goes to the host activity.
            if (mType == WALLPAPER) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                ((Activity) getContext()).startActivityForResult(pick, 5);
            } else {
                // 2 marks the pack's own decoration, and the tag is cleared so no DecorateBean is
                // read from it. The cast is safe because the cell exists only when
                // curSelectedTheme is set.
                useSelectedTheme = 2;
                mDecoratePreview.setTag(null);
                mDecoratePreview.loadLayers(new File(FileUtil.THEME_FILE_PATH
                        + ((ThemeIconBeans) curSelectedTheme).theme_name_cn + "_preview"));
            }
        } else if (item instanceof WallpaperDataBeans) {
            // The tag is set only when Picasso succeeds, so a failed load keeps the earlier
            // wallpaper as the one saved.
            final WallpaperDataBeans bean = (WallpaperDataBeans) item;
            Picasso.with(getContext()).load(bean.WallpaperUri).placeholder(R.drawable.ic_load_images).fit().centerCrop()
                    .into(mWallpaperView, new Callback() {
                        @Override
                        public void onSuccess() {
                            mWallpaperView.setTag(bean);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else if (item instanceof ThemeIconBeans) {
            // Recorded before the download starts; from then on the decoration step offers the
            // pack's own decoration cell.
            curSelectedTheme = item;
            mIconPreview.setTag(item);
            download(new IconThemeWorkerTask((ThemeIconBeans) item, mIconPreview, null, mDownloadListener));
        } else {
            // -1 marks a decoration from the list; the task draws into mDecoratePreview.
            useSelectedTheme = -1;
            download(new DecorateWorkerTask((DecorateBean) item, mDecoratePreview, mDownloadListener));
        }
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header and type 1 is every grid cell, extra cell included.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // The header, plus the extra cell if any, plus the data items.
            return 1 + extraItems() + mData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new HeaderViewHolder(mHeader);
            }
            return new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diy_theme_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            // For example, in the wallpaper step position 1 gives index -1, which is the gallery
            // cell (null item), and position 2 gives index 0, the first wallpaper.
            int index = position - 1 - extraItems();
            final Object item = index < 0 ? null : mData.get(index);
            ImageView image = holder.itemView.findViewById(R.id.diy_item_image);
            TextView name = holder.itemView.findViewById(R.id.diy_item_name);
            String thumb = null;
            // The extra cell shows a placeholder and a step-specific label.
            if (item == null) {
                image.setImageResource(R.drawable.ic_load_images);
                name.setText(mType == WALLPAPER ? R.string.diy_theme_gallery : R.string.diy_theme_pack_decorate);
            } else if (item instanceof WallpaperDataBeans) {
                thumb = ((WallpaperDataBeans) item).WallpaperUri;
                // Holders are recycled, so the text is cleared or a wallpaper cell could show a
                // previous item's name.
                name.setText("");
            } else if (item instanceof ThemeIconBeans) {
                thumb = ((ThemeIconBeans) item).icon_preview;
                name.setText(((ThemeIconBeans) item).theme_name_cn);
            } else {
                thumb = ((DecorateBean) item).icon_preview;
                name.setText(((DecorateBean) item).name);
            }
            // Picasso is called only for a non-empty path.
            if (thumb != null && thumb.length() > 0) {
                Picasso.with(getContext()).load(thumb).placeholder(R.drawable.ic_load_images).fit().centerCrop().into(image);
            }
            // Set again on every bind, so a recycled cell taps the item it now shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }
    }
}
