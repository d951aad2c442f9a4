/*
 * Adds load-more to the swipe refresh layout. On layout it finds the first AbsListView child and
 * listens to its scrolling; onScroll then calls the load listener once the last item is visible.
 * The loading flag blocks repeats until the caller calls setLoading(false). haveMoreData starts
 * false and must be set true before any load can fire.
 */
package com.ixravel.widget.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 下拉刷新，并在列表滑到底部时加载更多：有更多数据（haveMoreData(true)）且不在加载、不在刷新时，回调 OnLoadListener。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    protected AbsListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private boolean mHaveMoreData = false;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on each layout until a list is found; after that the first list found
        // is kept.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    mListView = (AbsListView) child;
                    // Replaces any scroll listener already set on the list.
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public void haveMoreData(boolean haveMoreData) {
        mHaveMoreData = haveMoreData;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Fires when first plus visible count reaches the total, e.g. 15 + 5 >= 20; an empty list
     * (total 0) never fires, nor does one that is still refreshing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项已经可见
        if (mOnLoadListener != null && !isLoading && mHaveMoreData && !isRefreshing()
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback, so scroll events during it cannot fire a second load; it
            // goes through the overridable setLoading, so LvRefreshLayout shows its footer here.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
