// Stand-in for the colour-picker library's ColorPickerPreference (keeps its obfuscated names): a preference
// holding a colour; a() shows a list of colours, and a pick reaches the change listener as an Integer.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ColorPickerPreference extends Preference {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0x60000000};
    private static final String[] NAMES = {"White", "Black", "Grey", "Red", "Orange", "Yellow", "Green", "Blue",
            "Purple", "Translucent black"};
    private int mColor = 0xFF000000;
    private boolean mAlpha;
    private boolean mHex;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the colour. */
    public void a(int color) {
        mColor = color;
        notifyChanged();
    }

    /** Allows translucent colours; without it a pick is made opaque. */
    public void a(boolean alphaSlider) {
        mAlpha = alphaSlider;
    }

    /** Shows each colour's hex value in the picker. */
    public void b(boolean hexValue) {
        mHex = hexValue;
    }

    /** Shows the picker. */
    public void a() {
        String[] labels = new String[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            labels[i] = mHex ? NAMES[i] + String.format(" #%08X", COLORS[i]) : NAMES[i];
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick(COLORS[which]);
                    }
                }).show();
    }

    private void pick(int color) {
        if (!mAlpha) color |= 0xFF000000;
        if (callChangeListener(color)) {
            persistInt(color);
            a(color);
        }
    }

    @Override
    protected void onClick() {
        a();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, mColor);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        mColor = restore ? getPersistedInt(mColor) : (Integer) defaultValue;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame == null) return;
        View swatch = new View(getContext());
        swatch.setBackgroundColor(mColor);
        int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        frame.removeAllViews();
        frame.addView(swatch, size, size);
        frame.setVisibility(View.VISIBLE);
    }
}
