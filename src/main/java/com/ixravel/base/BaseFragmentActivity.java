package com.ixravel.base;

import android.support.v4.app.FragmentActivity;

/**
 * 不带 ActionBar 的 Activity 基类，BaseSwipeBackFragmentActivity 在它上面加上滑动返回。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
