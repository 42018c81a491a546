/*
 * Stand-in for AutoLayout's AutoUtils, which is not served. autoSize scales a row laid out for a
 * design screen to this one; the app's layouts are written in dp, so it leaves the row as it is.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
