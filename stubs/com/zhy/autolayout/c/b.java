/*
 * Stand-in for AutoLayout's row scaler (shortened name c.b), which is not served. It scales a row
 * laid out for a design screen to this one; the app's layouts are written in dp, so it leaves the
 * row as it is.
 */
package com.zhy.autolayout.c;

import android.view.View;

public class b {
    public static void b(View view) {
    }
}
