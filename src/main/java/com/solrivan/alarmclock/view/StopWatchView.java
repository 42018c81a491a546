/*
 * Draws a stopwatch dial and turns its pointer with one looping animator. Each one-second cycle
 * runs a fraction from 0 to 1. At every repeat seconds goes up by one, and each update sets angle
 * from seconds plus that fraction and redraws. start, pause, resume and reset drive the animator;
 * pause and reset both cancel it, but only reset clears seconds.
 */
package com.solrivan.alarmclock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.toolsahead.alarmclock.R;

/**
 * The stopwatch dial: a ring with sixty ticks and a pointer that goes round once a minute. One
 * animator cycle is one second, as in TimeClockView.
 */
public class StopWatchView extends View {
    private Paint paint;
    private int dialColor;
    private int ringColor;
    private int pointerColor;
    private int tickColor;
    private float radius;
    private ValueAnimator animator;
    /**
     * Counts completed animator cycles; kept through pause and resume and cleared only by reset.
     */
    private int seconds;
    /**
     * Pointer angle in degrees, clockwise from twelve o'clock.
     */
    private float angle;

    public StopWatchView(Context context) {
        this(context, null);
    }

    public StopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StopWatchView);
        dialColor = typedArray.getColor(R.styleable.StopWatchView_dialColor, Color.BLACK);
        ringColor = typedArray.getColor(R.styleable.StopWatchView_ringColor, Color.BLACK);
        // -1 when unset, which makes onDraw size the dial from the view.
        radius = typedArray.getDimension(R.styleable.StopWatchView_dialRadius, -1);
        pointerColor = typedArray.getColor(R.styleable.StopWatchView_pointerColor, Color.BLACK);
        tickColor = typedArray.getColor(R.styleable.StopWatchView_tickColor, Color.BLACK);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Example: after 12 repeats at fraction 0.5 the angle is 75 degrees; at 60 seconds it is
        // 360, one full turn.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // six degrees a second
                angle = (seconds + (Float) animation.getAnimatedValue()) * 6;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Counts whole seconds; cancel fires no repeat, so a pause keeps the count.
                seconds++;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the attribute radius, or else half the smaller side, for example 200 on a 400 by
        // 600 view.
        float r = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
        // All later coordinates are relative to the view's centre.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dialColor);
        canvas.drawCircle(0, 0, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 30);
        paint.setColor(ringColor);
        canvas.drawCircle(0, 0, r * 0.95f, paint);
        paint.setColor(tickColor);
        for (int i = 0; i < 60; i++) {
            // Sixty ticks six degrees apart, each starting at 0.85 r; every fifth tick reaches in
            // to 0.75 r instead of 0.8 r.
            canvas.drawLine(0, -r * 0.85f, 0, -r * (i % 5 == 0 ? 0.75f : 0.8f), paint);
            canvas.rotate(6);
        }
        paint.setColor(pointerColor);
        // The tick loop rotated 360 degrees in all, so this rotation starts from twelve o'clock
        // again.
        canvas.rotate(angle);
        // Runs from just past the centre, 0.1 r below it, up to 0.8 r.
        canvas.drawLine(0, r * 0.1f, 0, -r * 0.8f, paint);
    }

    //开始
    public void start() {
        // Calling start while the animator is running would restart the cycle, so that case is
        // skipped.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Returns the play time within the running second, for resume; 0 when not running.
     */
    public long pause() {
        if (animator.isRunning()) {
            long playTime = animator.getCurrentPlayTime();
            animator.cancel();
            return playTime;
        }
        return 0;
    }

    //继续
    public void resume(long playTime) {
        if (!animator.isRunning()) {
            animator.start();
            // Seeks the new cycle to the saved play time, so the pointer continues from where
            // pause stopped it.
            animator.setCurrentPlayTime(playTime);
        }
    }

    //重置
    public void reset() {
        // Cancels first so that no pending update reapplies the old seconds after the reset.
        animator.cancel();
        seconds = 0;
        angle = 0;
        // Redraws with the pointer back at twelve o'clock.
        invalidate();
    }
}
