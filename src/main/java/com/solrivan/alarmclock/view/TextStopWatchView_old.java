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
    private int hours;
    private int minutes;
    private int seconds;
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

        // The text is rebuilt on every draw from the three counters, so any change to them shows
        // only after invalidate().
        setText(String.format("%02d:%02d:%02d", hours, minutes, seconds).toString());
    }

    //重置时间
    private void resetTime() {
        hours = 0;
        minutes = 0;
        seconds = 0;
    }

    //计时器
    private void setupAnimator() {
        // One cycle runs 0 to 100 over 1000 ms, so the third field advances about every 10 ms and
        // each repeat adds one to minutes.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Overwrites rather than accumulates: the value restarts near 0 on each repeat.
                seconds = (Integer) animation.getAnimatedValue();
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
                // Each repeat is one second of real time, but it is counted into minutes; minutes
                // roll over into hours at 60.
                seconds = 0;
                minutes++;
                if (minutes >= 60) {
                    hours++;
                    minutes = 0;
                }
            }
        });
    }

    //开始
    public void start() {
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    //暂停
    public void stop() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    //继续
    public void startAt(long playTime) {
        // setCurrentPlayTime must follow start so the cycle resumes partway instead of at 0; e.g.
        // 400 ms resumes at a value of about 40.
        if (animator != null && !animator.isRunning()) {
            animator.start();
            animator.setCurrentPlayTime(playTime);
        }
    }

    //重置
    public void reset() {
        // end() only runs once the animator is neither started nor running, so a reset while
        // timing does nothing.
        if (animator != null && !animator.isStarted() && !animator.isRunning()) {
            animator.end();
            resetTime();
        }
    }

    //得到当前时间
    public int[] getTime() {
        return new int[]{hours, minutes, seconds};
    }

    //得到当前时间
    public int getLongTime() {
        // Packs the counters as minutes*100 plus the sub-second value; e.g. 1h 2m 50 gives
        // (60+2)*100+50 = 6250.
        return (hours * 60 + minutes) * 100 + seconds;
    }
}
