/*
 * Builds a desktop folder view by inflating a layout, linking it to its FolderInfo and to a Folder
 * panel for the contents, and drawing a square preview bitmap. The constructor leaves every field
 * null, and fromXml fills them, so onClick and the preview methods need it to have run first. A
 * click opens the panel only while the panel's mState is 0. Each call to resetPreviewProvider
 * redraws the preview from info.contents in one of two layouts, chosen by isMakefolder.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/** A folder on the desktop: a preview of its first apps (or, as a cover, its first app) and its name. */
public class FolderIcon extends LinearLayout implements View.OnClickListener {
    static final int PREVIEW_SIZE = 192;

    Launcher mLauncher;
    FolderInfo mInfo;
    Folder mFolder;
    ImageView mPreview;
    TextView mLabel;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.setTag(info);
        icon.mPreview = (ImageView) icon.findViewById(R.id.folder_icon_preview);
        icon.mLabel = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mLabel.setText(info.title);
        icon.mFolder = Folder.fromXml(launcher);
        // The panel gets its back link to this icon before bind.
        icon.mFolder.mFolderIcon = icon;
        icon.mFolder.bind(info);
        // The plate is set before the first preview draw, and only in grid mode. Cover mode never
        // gets one.
        if (info.isMakefolder) icon.setPreviewBackground(info);
        icon.resetPreviewProvider();
        icon.setOnClickListener(icon);
        return icon;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the panel's state is 0.
        if (mFolder.mState != 0) return;
        mLauncher.closeFolder();
        mFolder.animateOpen();
    }

    /** A rounded plate of the folder preview colour behind the app previews. */
    public void setPreviewBackground(FolderInfo info) {
        GradientDrawable plate = new GradientDrawable();
        // With a size of 192 this gives a corner radius of 48 px.
        plate.setCornerRadius(PREVIEW_SIZE / 4f);
        plate.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
        mPreview.setBackground(plate);
    }

    /** Redraws the preview: up to four apps in a 2x2 grid, or the first app alone when shown as a cover. */
    public void resetPreviewProvider() {
        // A fresh bitmap is made on every call, so earlier drawings never remain.
        Bitmap preview = Bitmap.createBitmap(PREVIEW_SIZE, PREVIEW_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        if (!mInfo.isMakefolder) {
            // Cover mode clears any plate left from the grid layout.
            mPreview.setBackground(null);
            // An empty folder keeps a fully transparent preview.
            if (!mInfo.contents.isEmpty()) {
                canvas.drawBitmap(mInfo.contents.get(0).getIcon(null), null,
                        new Rect(0, 0, PREVIEW_SIZE, PREVIEW_SIZE), null);
            }
        } else {
            // pad = 192/8 = 24 and cell = (192 - 72)/2 = 60, so two cells and three gaps fill the
            // 192 px.
            int pad = PREVIEW_SIZE / 8, cell = (PREVIEW_SIZE - 3 * pad) / 2;
            // Apps after the fourth are not drawn.
            for (int i = 0; i < Math.min(4, mInfo.contents.size()); i++) {
                // i=0 gives (24,24), i=1 gives (108,24), i=2 gives (24,108) and i=3 gives
                // (108,108). The last cell ends at 168, which leaves a 24 px margin.
                int x = pad + (i % 2) * (cell + pad), y = pad + (i / 2) * (cell + pad);
                canvas.drawBitmap(mInfo.contents.get(i).getIcon(null), null, new Rect(x, y, x + cell, y + cell), null);
            }
        }
        mPreview.setImageBitmap(preview);
    }
}
