package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A-Z bar beside the drawer: touching a letter reports it to the listener. */
public class RulerView extends View {
    public interface OnRulerChangeListener {
        void onRulerChange(String letter);
    }

    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRulerChangeListener mListener;
    private int mLast = -1;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff888888);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        float x = (getWidth() - getPaddingRight() + getPaddingLeft()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), x, getPaddingTop() + cell * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLast = -1;
            return true;
        }
        int i = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        i = Math.max(0, Math.min(LETTERS.length() - 1, i));
        if (i != mLast) {
            mLast = i;
            if (mListener != null) {
                mListener.onRulerChange(LETTERS.substring(i, i + 1));
            }
        }
        return true;
    }
}
