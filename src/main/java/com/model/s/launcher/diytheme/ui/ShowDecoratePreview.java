/*
 * Draws icons in a four-column grid, each inside a decoration made of a back layer, a mask and an
 * up layer. Icons come from the linked DIYThemeIconPreview through readLocalDIYIcon, and layers
 * come from a folder through loadBitmap or loadLayers. Both setters invalidate, and onDraw redraws
 * from the fields. The static readLayers and drawIcons are also used by DisplayDIYPreViewView, so
 * both previews draw the same way.
 */
package com.model.s.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.model.s.launcher.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Shows the chosen icons in a decoration: back layer, icon cut by the mask, up layer. */
public class ShowDecoratePreview extends View {
    /**
     * Index order matters: drawIcons uses 0 as the back layer, 1 as the mask and 2 as the up
     * layer.
     */
    static final String[] LAYERS = {"theme_back_icon.png", "theme_mask_icon.png", "theme_up_icon.png"};
    private static final int COLUMNS = 4;

    /**
     * Set by DIYThemeView; null leaves the icons unchanged.
     */
    DIYThemeIconPreview mIconSource;
    private List<Bitmap> mIcons = new ArrayList<Bitmap>();
    private Bitmap[] mLayers = new Bitmap[3];

    public ShowDecoratePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the icons the icon step shows. */
    public void readLocalDIYIcon() {
        if (mIconSource != null) {
            // The same list object is shared, not copied.
            mIcons = mIconSource.mIcons;
        }
        invalidate();
    }

    /** Shows the decoration unzipped to ROOT_PATH/.DIY_decorate_temple/.<name>. */
    public void loadBitmap(String name) {
        loadLayers(new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + name));
    }

    void loadLayers(File dir) {
        mLayers = readLayers(dir);
        invalidate();
    }

    static Bitmap[] readLayers(File dir) {
        // A missing or unreadable file leaves a null entry, and drawIcons skips that layer.
        Bitmap[] layers = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            layers[i] = BitmapFactory.decodeFile(new File(dir, LAYERS[i]).getPath());
        }
        return layers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawIcons(canvas, getWidth(), mIcons, mLayers);
    }

    /** Draws the icons in rows of four across the width, each in the decoration layers when given. */
    static void drawIcons(Canvas canvas, int width, List<Bitmap> icons, Bitmap[] layers) {
        // For example, width 1080 gives cell 270 and pad 33. Icon 5 sits at column 1, row 1, in
        // the rect (303, 303, 507, 507).
        int cell = width / COLUMNS;
        int pad = cell / 8;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps the icon's pixels only where the mask is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A back layer with no icons still draws one row of four empty decorated slots.
        int count = Math.max(icons.size(), layers != null && layers[0] != null ? COLUMNS : 0);
        for (int i = 0; i < count; i++) {
            Rect r = new Rect(i % COLUMNS * cell + pad, i / COLUMNS * cell + pad,
                    (i % COLUMNS + 1) * cell - pad, (i / COLUMNS + 1) * cell - pad);
            if (layers != null && layers[0] != null) {
                canvas.drawBitmap(layers[0], null, r, paint);
            }
            if (i < icons.size()) {
                // The separate layer makes the mask cut only the icon, not the back layer already
                // drawn beneath it.
                int layer = canvas.saveLayer(r.left, r.top, r.right, r.bottom, null);
                canvas.drawBitmap(icons.get(i), null, r, paint);
                if (layers != null && layers[1] != null) {
                    canvas.drawBitmap(layers[1], null, r, maskPaint);
                }
                canvas.restoreToCount(layer);
            }
            if (layers != null && layers[2] != null) {
                canvas.drawBitmap(layers[2], null, r, paint);
            }
        }
    }
}
