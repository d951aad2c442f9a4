/*
 * Wires a SwipeBackLayout into an Activity in two steps that must run in order. onActivityCreate
 * builds the layout and clears the window background; onPostCreate then moves the content into it
 * once the decor view holds that content. The other methods rely on onActivityCreate having run
 * first.
 */
package com.ixravel.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 给 Activity 装上 SwipeBackLayout：onActivityCreate 里创建，onPostCreate 里把内容移进去。
 */
public class SwipeBackActivityHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // 窗口透明，滑动时露出下面的内容；内容自己的背景在 attachToActivity 里设回
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    /**
     * Searches inside the swipe layout, which after onPostCreate contains the whole content tree.
     */
    public View findViewById(int id) {
        return mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
