/*
 * Contract for activities that expose a swipe-back layout, toggle it, and scroll-finish.
 */
package com.ixravel.swipeback;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
