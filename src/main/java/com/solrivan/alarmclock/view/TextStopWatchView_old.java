/*
 * Shows a running stopwatch as minutes, seconds and hundredths text, driven by one repeating
 * ValueAnimator. The update listener writes hundredths and invalidates, onDraw formats the three
 * counters into the text, and the repeat listener carries whole seconds into minutes. start, stop,
 * startAt and reset act on the animator only in the states their guards allow. The counters
 * survive a stop, so they can still be read or resumed.
 */
package com.solrivan.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/***
 * 数字秒表
 */
public class TextStopWatchView_old extends AppCompatTextView {
    /**
     * These counters are read by onDraw, getTime and getLongTime, and only resetTime sets them all
     * back to zero.
     */
    private int minutes;
    private int seconds;
    private int hundredths;
    private ValueAnimator animator;

    public TextStopWatchView_old(Context context) {
        this(context, null);
    }

    public TextStopWatchView_old(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetTime();
        setupAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For 1 minute, 5 seconds and 7 hundredths the text reads 01:05:07.
        setText(String.format("%02d:%02d:%02d", minutes, seconds, hundredths));
    }

    //重置时间
    private void resetTime() {
        minutes = 0;
        seconds = 0;
        hundredths = 0;
    }

    //计时器
    private void setupAnimator() {
        // One cycle runs 0 to 100 over 1000 ms, so hundredths advances about every 10 ms and each
        // repeat adds one to seconds.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hundredths = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat is one second; seconds roll over into minutes at 60.
                hundredths = 0;
                seconds++;
                if (seconds >= 60) {
                    minutes++;
                    seconds = 0;
                }
            }
        });
    }

    //开始
    public void start() {
        // A call on an already started animator is ignored, so a second start does not restart the
        // cycle.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    //暂停
    public void stop() {
        // Cancelling leaves minutes, seconds and hundredths as they were.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    //继续
    public void startAt(long playTime) {
        // Starts a new cycle and then seeks into it, so a playTime of 400 ms resumes hundredths
        // near 40. Minutes and seconds keep their stored values.
        if (animator != null && !animator.isRunning()) {
            animator.start();
            animator.setCurrentPlayTime(playTime);
        }
    }

    //重置
    public void reset() {
        // Runs only when the animator is not started, such as after stop, so a running watch is
        // never cleared.
        if (animator != null && !animator.isStarted() && !animator.isRunning()) {
            animator.end();
            resetTime();
        }
    }

    //得到当前时间
    public int[] getTime() {
        return new int[]{minutes, seconds, hundredths};
    }

    //得到当前时间
    public int getLongTime() {
        // Packs the counters as hundredths of a second; e.g. 1 min 2 s 50 gives 6250.
        return (minutes * 60 + seconds) * 100 + hundredths;
    }
}
