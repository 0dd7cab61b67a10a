/*
 * A Preference that, every time its row view is bound, calls an optional listener and then moves
 * an optional caller-supplied view into the row's widget frame. A newly set listener or widget
 * takes effect on the next bind.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A preference that asks its listener each time it is shown and can hold a widget view. */
public class CustomPreference extends Preference {
    public interface OnPreferenceVisibleListener {
        boolean onPreferenceVisible();
    }

    private OnPreferenceVisibleListener mVisibleListener;
    private View mWidget;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs on every bind, including rebinds after scrolling; the returned boolean is ignored.
        if (mVisibleListener != null) mVisibleListener.onPreferenceVisible();
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame == null || mWidget == null) return;
        // A view can have only one parent, and a bind may supply a new row view while the widget
        // still sits in the old one. Detaching it first avoids the IllegalStateException that
        // addView would throw.
        if (mWidget.getParent() != null) ((ViewGroup) mWidget.getParent()).removeView(mWidget);
        // Clears whatever the frame held from its layout or an earlier bind, so only the widget
        // remains.
        frame.removeAllViews();
        frame.addView(mWidget);
        frame.setVisibility(View.VISIBLE);
    }
}
