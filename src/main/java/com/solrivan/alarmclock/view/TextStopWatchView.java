/*
 * Counts down whole seconds on a text view with an endlessly repeating one-second animator. start
 * loads the seconds and runs it, and pause cancels it. resume restarts it partway into a second,
 * and reset zeroes the count. The animator's repeat callback is the only place the count falls.
 */
package com.solrivan.alarmclock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * The timer's countdown as "hh:mm:ss": one animator cycle is one second, and each cycle ends by
 * taking a second off until zero.
 */
public class TextStopWatchView extends AppCompatTextView {
    private int remainingSeconds;
    private ValueAnimator animator;

    public TextStopWatchView(Context context) {
        this(context, null);
    }

    public TextStopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Only repeats are listened to, so each wrap of a cycle is one second; with no end set,
        // the cancel below is what stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                remainingSeconds--;
                showTime();
                if (remainingSeconds <= 0) {
                    animator.cancel();
                }
            }
        });
        showTime();
    }

    private void showTime() {
        // e.g. 3725 seconds: 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
        setText(String.format("%02d:%02d:%02d", remainingSeconds / 3600, remainingSeconds / 60 % 60, remainingSeconds % 60));
    }

    //开始
    public void start(int hour, int minute) {
        // Cancels first so that a running countdown does not carry its place in the old second
        // into the new one.
        animator.cancel();
        remainingSeconds = hour * 3600 + minute * 60;
        showTime();
        animator.start();
    }

    //暂停
    public void pause() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Goes on from playTime into the current second, the value the dial's pause returned.
     */
    public void resume(long playTime) {
        // Does nothing while running, or once the count has reached zero.
        if (!animator.isRunning() && remainingSeconds > 0) {
            animator.start();
            // Jumps to playTime within the cycle, so the next repeat, and the next second off,
            // comes after the rest of that second.
            animator.setCurrentPlayTime(playTime);
        }
    }

    //重置
    public void reset() {
        animator.cancel();
        remainingSeconds = 0;
        showTime();
    }
}
