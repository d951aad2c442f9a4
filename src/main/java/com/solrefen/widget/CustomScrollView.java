/*
 * A two-axis scrolling FrameLayout for a single child that may be larger than the container.
 * onInterceptTouchEvent takes a gesture once it moves past the touch slop. onTouchEvent scrolls by
 * each movement delta and, on release, flings with the finger's velocity through an OverScroller
 * that computeScroll advances frame by frame. Every position goes through scrollTo, which clamps
 * it to the content and reports it to ScrollListener, so a follower view can mirror the position.
 * FlingListener and AbortAnimationListener let the follower start and stop its own fling in step.
 */
package com.solrefen.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 可以横竖两个方向滑动和惯性滑动的容器。SessionView 用它的监听让时间轴和场地列跟着场次表格滑动：
 * 跟随的一方设为不接收触摸（setTouchEnable(false)），由监听调用它的 scrollTo、fling 和 setAbortAnimateStop。
 */
public class CustomScrollView extends FrameLayout {
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean mTouchEnable = true;
    /**
     * The last touch point, shared by onInterceptTouchEvent and onTouchEvent so that the first
     * move after an intercepted DOWN has a correct start.
     */
    private float mLastX;
    private float mLastY;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private AbortAnimationListener mAbortAnimationListener;
    private ScrollListener mScrollListener;
    private FlingListener mFlingListener;
    private ScrollViewListener mScrollViewListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        // The slop and the velocity limits are taken from ViewConfiguration, which scales them to
        // the screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 内容不受本容器大小限制，可比容器宽、高
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Measuring with UNSPECIFIED on both axes lets the child take its full natural size.
        // Margins and the parent specs are ignored.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int getMaxScrollX() {
        // For example, a child right edge of 1200, right padding 0 and width 400 give a maximum of
        // 800. A child narrower than the view gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getRight() + getPaddingRight() - getWidth());
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getBottom() + getPaddingBottom() - getHeight());
    }

    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }

    /**
     * 停止惯性滑动
     */
    public void setAbortAnimateStop() {
        // Unlike stopFling, this does not notify the abort listener, so calling it on a follower
        // does not echo back.
        mScroller.abortAnimation();
    }

    public void fling(int velocityX, int velocityY) {
        // The fling is bounded to 0..max on both axes, and the invalidate makes the framework call
        // computeScroll.
        mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs. Each frame moves to the new
        // position and asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 限制在内容范围内，并通知 ScrollListener
     */
    @Override
    public void scrollTo(int x, int y) {
        // Clamped on both axes; for example, x = -50 becomes 0, and x = 900 becomes 800 when the
        // maximum is 800.
        x = Math.max(0, Math.min(x, getMaxScrollX()));
        y = Math.max(0, Math.min(y, getMaxScrollY()));
        super.scrollTo(x, y);
        if (mScrollListener != null) {
            // The listener receives the clamped values on every call, including each fling frame.
            mScrollListener.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A follower with touch disabled lets events pass straight to its children and never
        // consumes them.
        if (!mTouchEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                // Touching down during a fling stops it. Returning false still lets the tap reach
                // the children.
                stopFling();
                return false;
            case MotionEvent.ACTION_MOVE:
                // 移动超过 touchSlop 才拦截，点击仍交给场次
                return Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnable) {
            return false;
        }
        // The tracker is obtained lazily and recycled at the end of each gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                stopFling();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset changes by last minus current, so a finger moving left by 30 px
                // raises scrollX by 30 and the content follows the finger.
                scrollTo(getScrollX() + (int) (mLastX - ev.getX()), getScrollY() + (int) (mLastY - ev.getY()));
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                // Negated because the scroll offset moves opposite to the finger's direction.
                int velocityX = (int) -mVelocityTracker.getXVelocity();
                int velocityY = (int) -mVelocityTracker.getYVelocity();
                // A fling starts if either axis exceeds the minimum. The listener gets the same
                // velocities so a follower can fling identically.
                if (Math.abs(velocityX) > mMinimumVelocity || Math.abs(velocityY) > mMinimumVelocity) {
                    fling(velocityX, velocityY);
                    if (mFlingListener != null) {
                        mFlingListener.flingListener(velocityX, velocityY);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached on both UP and CANCEL, so the tracker is released whether or not a fling
                // started.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void stopFling() {
        // Only a running fling is aborted and reported to the listener; a plain tap during rest
        // notifies nothing.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            if (mAbortAnimationListener != null) {
                mAbortAnimationListener.abortAnimation();
            }
        }
    }

    public void setAbortAnimationListener(AbortAnimationListener listener) {
        mAbortAnimationListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setFlingListener(FlingListener listener) {
        mFlingListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    /**
     * 惯性滑动被触摸打断
     */
    public interface AbortAnimationListener {
        void abortAnimation();
    }

    /**
     * Receives the clamped position after each scrollTo, both from dragging and from fling frames.
     */
    public interface ScrollListener {
        void scrollTo(int position_x, int position_y);
    }

    /**
     * 松手后开始惯性滑动
     */
    public interface FlingListener {
        void flingListener(int velocityX, int velocityY);
    }

    /**
     * Forwarded from onScrollChanged, which the View framework calls only when the scroll position
     * actually changes.
     */
    public interface ScrollViewListener {
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
