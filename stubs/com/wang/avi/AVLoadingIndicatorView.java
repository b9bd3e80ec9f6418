// Stand-in for AVLoadingIndicatorView's com.wang.avi.AVLoadingIndicatorView (library not served by
// any registry): a View that animates a loading indicator while it is shown. The one indicator it
// knows is "BallScaleMultipleIndicator": circles growing from the centre and fading out one after
// another. Other names are logged and the current indicator stays.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private static final String TAG = "AVLoadingIndicatorView";
    private static final String BALL_SCALE_MULTIPLE = "BallScaleMultipleIndicator";
    private static final int CIRCLES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** Position of the animation in its cycle, 0..1. */
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View reads attrs here. The library takes indicatorName and indicatorColor from XML and
     * otherwise shows BallPulseIndicator; this stub always draws the ball-scale circles in white.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Chooses the indicator by its class name, with or without the package
     * "com.wang.avi.indicators.".
     */
    public void setIndicator(String name) {
        // Only the part after the last dot is compared, so this stub accepts that class name under
        // any package and logs even an empty name. The library returns quietly on an empty name,
        // loads a dotted name as the class it names, and adds its package only to a bare name.
        String simpleName = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
        if (!BALL_SCALE_MULTIPLE.equals(simpleName)) {
            Log.e(TAG, "Didn't find your class , check the name again !" + name);
            return;
        }
        // the indicator starts its cycle over
        phase = 0f;
        if (animator != null) {
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float maxRadius = Math.min(width, height) / 2f;
        for (int i = 0; i < CIRCLES; i++) {
            // each circle runs the same grow-and-fade cycle, a third of a cycle after the previous one
            float t = (phase + i / (float) CIRCLES) % 1f;
            paint.setAlpha((int) (255 * (1f - t)));
            canvas.drawCircle(cx, cy, maxRadius * t, paint);
        }
    }

    private void updateAnimation(boolean attached) {
        boolean shown = attached && getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE;
        if (shown && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!shown && animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation(false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation(isAttachedToWindow());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation(isAttachedToWindow());
    }
}
