package com.model.s.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The cleanup circle: a ring that sweeps to the given angle; the message view shows when it is done. */
public class ClearViewIconCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float sweep;
    private TextView messageView;

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2196F3);
    }

    public void setMessageView(TextView view) {
        messageView = view;
    }

    public void prepare() {
        sweep = 0;
        if (messageView != null) messageView.setVisibility(INVISIBLE);
        invalidate();
    }

    public void start(float angle) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, angle).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                sweep = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (messageView != null) messageView.setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, -90, sweep, false, paint);
    }
}
