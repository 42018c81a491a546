package com.solrivan.alarmclock;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric caps an endless animator at two cycles; the timer and stopwatch tick by endless
 * one-second cycles, so this keeps the repeat count as set.
 */
@Implements(ValueAnimator.class)
public class EndlessAnimator extends ShadowValueAnimator {
    @RealObject
    private ValueAnimator animator;

    @Implementation
    @Override
    protected void setRepeatCount(int count) {
        ReflectionHelpers.setField(animator, "mRepeatCount", count);
    }
}
