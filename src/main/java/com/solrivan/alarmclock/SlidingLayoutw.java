/*
 * Makes an activity dismissible by a rightward swipe from the left edge. The constructor moves the
 * window's content view inside this layout. onInterceptTouchEvent watches each gesture and takes
 * it over once it qualifies. onTouchEvent then moves the content with the finger and decides on
 * release whether to finish the activity or spring back.
 */
package com.solrivan.alarmclock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag to the right from the left edge slides the screen away and
 * finishes the activity; a drag of less than a third of the width springs back.
 */
public class SlidingLayoutw extends FrameLayout {
    private Activity activity;
    private View content;
    private int edgeSize;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean sliding;

    public SlidingLayoutw(Activity activity) {
        super(activity);
        this.activity = activity;
        // 24 dp converted to pixels, for example 48 px at density 2.
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Moves the decor view's first child into this layout and puts this layout in its place,
        // so all the content can be translated as one.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                fromEdge = downX < edgeSize;
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // A slide needs a start at the edge and a rightward move past the touch slop that
                // is larger than the vertical move. For example, dx 30 and dy 10 with a slop of 16
                // starts a slide; the children then get a cancel and this view gets the rest of
                // the gesture.
                if (fromEdge && dx > touchSlop && dx > Math.abs(event.getRawY() - downY)) {
                    sliding = true;
                }
                break;
            default:
                break;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down only when it starts at the edge keeps the later events of that
                // gesture coming here.
                return fromEdge;
            case MotionEvent.ACTION_MOVE:
                // a touch that no child took comes here directly: the same rule decides
                if (onInterceptTouchEvent(event)) {
                    content.setTranslationX(Math.max(0, event.getRawX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses integer division, so the threshold is 360 px on a 1080 px wide view.
                if (content.getTranslationX() > getWidth() / 3) {
                    content.animate().translationX(getWidth()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activity.finish();
                            // No exit animation is played, because the content has already slid
                            // off screen.
                            activity.overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    // Clears the finish listener that an earlier release past the third may have
                    // left on the view's animator.
                    content.animate().translationX(0).setListener(null);
                }
                sliding = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
