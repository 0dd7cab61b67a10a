package com.model.s.ripple.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A frame that draws a ripple from the touch point when clicked and reports the end of the ripple. */
public class RippleView extends FrameLayout {
    public interface OnCompleteListener {
        void onComplete();
    }

    static final int DURATION = 200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener mListener;
    private float mX, mY;
    private long mStart = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x33000000);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mStart < 0) {
            if (mX == 0 && mY == 0) {
                mX = getWidth() / 2f;
                mY = getHeight() / 2f;
            }
            mStart = SystemClock.uptimeMillis();
            invalidate();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    complete();
                }
            }, DURATION);
        }
        return handled;
    }

    private void complete() {
        mStart = -1;
        mX = mY = 0;
        invalidate();
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStart >= 0) {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) DURATION);
            canvas.drawCircle(mX, mY, t * Math.max(getWidth(), getHeight()), mPaint);
            if (t < 1f) {
                postInvalidateOnAnimation();
            }
        }
    }
}
