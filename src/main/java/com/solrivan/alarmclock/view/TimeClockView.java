/*
 * Draws a circular countdown dial and animates it for a given number of seconds. startTimer stores
 * the total and builds a ValueAnimator that loops 0 to 360 once per second. Each update sets
 * sweepAngle from the elapsed whole seconds plus a share of the current second, and each repeat
 * advances the counters and stops and resets the dial when the total is reached. onDraw reads
 * sweepAngle to size the progress arc and turn the hand, with all lengths in multiples of unit set
 * by onMeasure.
 */
package com.solrivan.alarmclock.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.toolsahead.alarmclock.R;

/**
 * 秒表
 */
public class TimeClockView extends View {
    private Paint paint;

    private float radius;

    /**
     * Arc sweep and hand rotation in degrees clockwise from the top, written by the animator
     * listeners and read by onDraw.
     */
    private float sweepAngle;
    private float offsetAngle;
    private Bitmap bitmap;
    private Rect bounds;

    private ValueAnimator animator;
    /**
     * seconds wraps at 60 within the dial, while elapsedSeconds counts whole seconds toward
     * totalSeconds, the countdown length set by startTimer.
     */
    private int seconds;
    private int totalSeconds;
    private int elapsedSeconds;

    private float unit;

    //------------------attr
    private int ringColor;
    private int secondaryColor;
    private int hourHandColor;
    private int dialColor;
    private int textColor;
    private int pointerColor;
    private int tickColor;


    public TimeClockView(Context context) {
        this(context, null);
    }

    public TimeClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        // Keeps the view square. A width EXACTLY 600 with height AT_MOST and no radius gives
        // min(600, 200), a 200 px side and a radius of 100.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        if (radius == -1)
            radius = size / 2;
        // unit is a third of the d1 dimension in pixels, and drawing sizes are counted in units,
        // so the outer disc of 291 units is 97 times d1.
        unit = getResources().getDimensionPixelSize(R.dimen.d1) / 3.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the view's centre so every shape below is drawn around (0, 0). The
        // arc is drawn after the background and before the hand, so the hand stays on top.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawBackground(canvas);

        canvas.save();
        canvas.restore();

        // 扇形
        drawProgress(canvas);
        canvas.save();
        canvas.restore();

        // 指针
        drawHand(canvas);
        canvas.save();
        canvas.restore();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StopWatchView);
        // -1 means no radius was set.
        radius = typedArray.getDimension(R.styleable.StopWatchView_dialRadius, -1);
        ringColor = typedArray.getColor(R.styleable.StopWatchView_ringColor, Color.BLACK);
        secondaryColor = typedArray.getColor(R.styleable.StopWatchView_secondaryColor, Color.BLACK);

        hourHandColor = typedArray.getColor(R.styleable.StopWatchView_hourHandColor, Color.BLACK);
        tickColor = typedArray.getColor(R.styleable.StopWatchView_tickColor, Color.BLACK);
        dialColor = typedArray.getColor(R.styleable.StopWatchView_dialColor, Color.BLACK);
        textColor = typedArray.getColor(R.styleable.StopWatchView_dialTextColor, Color.BLACK);

        pointerColor = typedArray.getColor(R.styleable.StopWatchView_pointerColor, Color.BLACK);
        typedArray.recycle();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.di);

        sweepAngle = 0;
        seconds = 0;
        elapsedSeconds = 0;
        totalSeconds = 0;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void initAnimator() {
        // One cycle sweeps 0 to 360 over 1000 ms, so each repeat marks one elapsed second.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        Log.e("111111",Integer.toString(totalSeconds));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Spreads one second's slice of the full circle across the frames of the current
                // cycle.
                float animatorValue = (Float) animation.getAnimatedValue() / totalSeconds;
                if ((Float) animation.getAnimatedValue() == 0) {
                    animatorValue = 0;

                }
                // Until the first repeat raises elapsedSeconds, sweepAngle stays 0, so the arc and
                // hand do not move during the first second.
                if (elapsedSeconds == 0)
                    sweepAngle = 0;
                else {
                    // With 60 total seconds, 10 elapsed and an animated value of 180, this gives
                    // 60 + 180/60 = 63 degrees.
                    sweepAngle = (float) (elapsedSeconds * 360.0 / totalSeconds) + animatorValue;
                }
                Log.e("testme", Integer.toString(totalSeconds) + "    "+ Float.toString(sweepAngle) + "    " + Float.toString(elapsedSeconds) + "   " + Float.toString(animatorValue) + "    " + Float.toString((Float) animation.getAnimatedValue()));

                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("TAG", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("TAG", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("TAG", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Sets 6 degrees per second, as for a 60-second dial. The next update frame
                // replaces it with the value computed from elapsedSeconds.
                sweepAngle = 6 * seconds;
                seconds++;
                elapsedSeconds++;
                // The end check runs when seconds wraps at 60 or the countdown reaches its total,
                // so a countdown of any length stops at its end.
                if (seconds >= 60 || elapsedSeconds == totalSeconds) {
                    seconds = 0;
                    if (elapsedSeconds==totalSeconds){
                        // pause cancels the running animator first, so that the not-started guard
                        // in reset passes and the counters and angle go back to zero.
                        pause();
                        reset();
                    }
                }
            }
        });
    }

    private int measureWidth(int measureSpec) {
        int size = 0;
        // EXACTLY takes the given size and clears radius so onMeasure derives it. AT_MOST uses 200
        // px without a radius or the diameter with one, and UNSPECIFIED leaves 0.
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                size = MeasureSpec.getSize(measureSpec);
                radius = -1;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                if (radius == -1)
                    size = 200;
                else
                    size = (int) (2 * radius);
                break;
            default:
                break;
        }
        return size;
    }

    private int measureHeight(int measureSpec) {
        int size = 0;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                size = MeasureSpec.getSize(measureSpec);
                radius = -1;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                if (radius == -1)
                    size = 200;
                else
                    size = (int) (2 * radius);
                break;
            default:
                break;
        }
        return size;
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.A8));
        paint.setStyle(Paint.Style.FILL);
        // Two filled discs of 291 and 261 units leave a 30-unit outer ring in colour A8 around an
        // A1 face.
        canvas.drawCircle(0, 0, 291 * unit, paint);

        paint.setColor(getResources().getColor(R.color.A1));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, 261 * unit, paint);
    }

    private void drawHand(Canvas canvas) {
        // The dial image's bounds reach 4/7 of the view width on each side of the centre, so it is
        // drawn 8/7 as wide as the view.
        int size = getMeasuredWidth() * 4 / 7;
        bounds = new Rect(-size, -size, size, size);
        canvas.drawBitmap(bitmap, null, bounds, null);

        paint.setColor(getResources().getColor(R.color.A2));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, 14 * unit, paint);

        // The hand tapers from 8 units wide at 34 units below the centre to 5 units wide at 256
        // units above it, since negative y points up.
        Path path = new Path();
        path.moveTo(-4 * unit, 34 * unit);
        path.lineTo(4 * unit, 34 * unit);
        path.lineTo((float) (unit * 2.5), -256 * unit);
        path.lineTo((float) (-unit * 2.5), -256 * unit);
        path.close();
        // Rotating the canvas by sweepAngle points the hand at the end of the progress arc. The
        // centre cap drawn before it is unaffected.
        canvas.rotate(sweepAngle);
        canvas.drawPath(path, paint);
    }


    private void drawProgress(Canvas canvas) {
        // 画圆弧
        paint.setColor(getResources().getColor(R.color.A8));
        paint.setStyle(Paint.Style.STROKE);
        // A 47-unit stroke centred on a 238-unit radius covers 214.5 to 261.5 units from the
        // centre. The arc starts at -90 degrees, the top, and runs clockwise.
        float numRadius = 238 * unit;
        paint.setStrokeWidth(47 * unit);
        RectF oval = new RectF(-numRadius, -numRadius, numRadius, numRadius);
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    /**
     * 开始计时
     */
    public void startTimer(int seconds) {
        this.totalSeconds = seconds;
        initAnimator();
        Log.e("111111",Integer.toString(totalSeconds));
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    //暂停
    public long pause() {
        Log.d("TAG", "pause");
        if (animator != null && animator.isRunning()) {
            // Returns the animator's current play time in ms for resume, or 0 when it is not
            // running.
            long playTime = animator.getCurrentPlayTime();
            animator.cancel();
            Log.d("TAG", "playTime = " + playTime);
            return playTime;
        }

        return 0;
    }

    //继续
    public void resume(long playTime) {
        // Starts the animator again and then seeks to the saved play time. The second counters are
        // left as they were, so the countdown carries on.
        if (animator != null && !animator.isRunning()) {
            animator.start();
            animator.setCurrentPlayTime(playTime);
        }
    }

    //重置
    public void reset() {
        // Runs only when the animator is not started, such as after pause, and totalSeconds is
        // kept.
        if (animator != null && !animator.isStarted() && !animator.isRunning()) {
            animator.end();
            offsetAngle = 0;
            seconds = 0;
            elapsedSeconds=0;
            sweepAngle = 0;

        }
    }
}
