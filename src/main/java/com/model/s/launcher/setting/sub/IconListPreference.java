/*
 * A ListPreference that, once given a colour, draws it as a square swatch in the row's widget
 * frame on every bind. refreshPreviewColor forces a rebind, so a newly set colour shows.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A list preference that can show a colour swatch (the preview colour) beside its title. */
public class IconListPreference extends ListPreference {
    /**
     * Boxed so that null means no colour yet, in which case the row has no swatch.
     */
    private Integer mPreviewColor;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPreviewColor(int color) {
        mPreviewColor = color;
    }

    public void refreshPreviewColor() {
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame == null || mPreviewColor == null) return;
        View swatch = new View(getContext());
        swatch.setBackgroundColor(mPreviewColor);
        // 24 dp converted to pixels; at density 2.0 the swatch is 48 by 48 px.
        int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        // Cleared first so a rebind does not add a second swatch.
        frame.removeAllViews();
        frame.addView(swatch, size, size);
        frame.setVisibility(View.VISIBLE);
    }
}
