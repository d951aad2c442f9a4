package com.ixravel.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 带 ActionBar 的 Activity 基类，BaseSwipeBackCompatActivity 在它上面加上滑动返回。
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
}
