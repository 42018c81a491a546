/*
 * Stand-in for AutoLayout's AutoLayoutActivity, which is not served: a plain AppCompatActivity.
 * The app's layouts are written in dp, so nothing is scaled.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
