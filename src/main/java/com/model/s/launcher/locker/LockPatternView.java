/*
 * A square view with a 3x3 grid of dots. While touching, each dot hit for the first time adds its
 * digit row*3+col to the pattern. On finger-up the pattern string goes to the listener, which is
 * expected to call clearPattern. The static start and setContent helpers launch the pattern
 * activities and build their screen as a header above this view.
 */
package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A 3x3 grid of dots; a drawn pattern is reported as the digits of its dots ("0".."8") in order. */
public class LockPatternView extends View {
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each dot appears at most once, so the pattern holds at most 9 characters.
     */
    private final StringBuilder mPattern = new StringBuilder();
    private OnPatternListener mListener;

    /** Starts a pattern screen for its result from an activity, else as a new task. */
    static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot wait for a result, so the screen starts as a new task
            // and no result returns.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Sets the header above a new pattern view as the activity's content; returns the pattern view. */
    static LockPatternView setContent(Activity activity, TextView header, OnPatternListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not dp.
        header.setPadding(32, 32, 32, 32);
        root.addView(header);
        LockPatternView view = new LockPatternView(activity);
        view.setOnPatternListener(listener);
        root.addView(view);
        activity.setContentView(root);
        return view;
    }

    public LockPatternView(Context context) {
        super(context);
        // An 8 dp stroke width; it widens the connecting lines, while the dots are drawn filled.
        mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mPattern.setLength(0);
        invalidate();
    }

    private float cell() {
        // A third of the shorter side, so the grid fits inside the view.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float center(int dot, boolean y) {
        // For example, dot 5 is column 2, row 1; with a 300-pixel cell its center is (750, 450).
        return cell() * ((y ? dot / 3 : dot % 3) + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square whose side is the width spec size; the height spec is ignored.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int dot = 0; dot < 9; dot++) {
            // Chosen dots are drawn blue and the others grey, with radius cell/8.
            mPaint.setColor(mPattern.indexOf(String.valueOf(dot)) >= 0 ? 0xff2196f3 : 0xff9e9e9e);
            canvas.drawCircle(center(dot, false), center(dot, true), cell() / 8, mPaint);
        }
        mPaint.setColor(0xff2196f3);
        // Joins consecutive dots in the order they were drawn.
        for (int i = 1; i < mPattern.length(); i++) {
            int a = mPattern.charAt(i - 1) - '0', b = mPattern.charAt(i) - '0';
            canvas.drawLine(center(a, false), center(a, true), center(b, false), center(b, true), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch starts a fresh pattern.
            clearPattern();
        }
        float c = cell();
        int col = (int) (event.getX() / c), row = (int) (event.getY() / c);
        float dx = event.getX() - (col + 0.5f) * c, dy = event.getY() - (row + 0.5f) * c;
        // A hit needs the touch within c/3 of a dot's center, because c*c/9 is (c/3) squared. For
        // example, with c = 300, a touch at (460, 140) is in column 1, row 0; its offset from
        // (450, 150) squares to 200, below 10000, so dot 1 is added.
        if (col < 3 && row < 3 && col >= 0 && row >= 0 && dx * dx + dy * dy < c * c / 9) {
            String dot = String.valueOf(row * 3 + col);
            if (mPattern.indexOf(dot) < 0) {
                mPattern.append(dot);
                invalidate();
            }
        }
        // Reported only on finger-up with at least one dot drawn.
        if (action == MotionEvent.ACTION_UP && mPattern.length() > 0 && mListener != null) {
            mListener.onPatternDetected(mPattern.toString());
        }
        // Consumes every event so the view keeps receiving the move and up events.
        return true;
    }
}
