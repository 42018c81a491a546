package com.solrivan.alarmclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The lap list's container: a vertical drag slides it up over the dial, as far as the top of its
 * parent, and back down; on release it settles at the nearer end.
 */
public class DragLayout extends FrameLayout {
    private int touchSlop;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTranslation = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // the panel takes an upward drag while below the top and a downward one once the
                // list shows its newest lap; else the list scrolls
                float dy = event.getRawY() - downY;
                if (Math.abs(dy) > touchSlop
                        && (dy < 0 ? getTranslationY() > -getTop() : !getChildAt(0).canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTranslation = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = downTranslation + event.getRawY() - downY;
                setTranslationY(Math.max(-getTop(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setTranslationY(getTranslationY() < -getTop() / 2f ? -getTop() : 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
