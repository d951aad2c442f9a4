/*
 * Wraps an Activity's decor content so a ViewDragHelper can drag it rightward from the left edge.
 * Touch events reach the helper only while the gesture is enabled. The callback clamps the drag,
 * records the offset that onLayout reapplies, and finishes the Activity once the content is fully
 * off screen. On release, or through scrollToFinishActivity, the content settles to 0 or to its
 * full width, driven frame by frame by mSettleRunnable.
 */
package com.ixravel.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住 Activity 的内容：从左边缘向右拖动时内容跟着滑动，松手超过三成宽度（或向右甩动）就滑出并关闭 Activity。
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the width past which a release with zero horizontal speed completes the swipe,
     * e.g. on a 1080px view a stop beyond 324px finishes.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity mActivity;
    private View mContentView;
    private ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    /**
     * Current left offset of the content, kept so a relayout does not snap it back to 0.
     */
    private int mContentLeft;
    /**
     * Offset as a fraction of the width, from 0 to 1.
     */
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Minimum fling speed is 400 dp per second converted to pixels, e.g. 1200 px/s at density
        // 3.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把 DecorView 的内容移到本布局里，本布局再放回 DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's windowBackground resource so the content itself draws what the
        // now-transparent window no longer does; a missing attribute gives 0, which
        // setBackgroundResource treats as no background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Must run after the content is set, since it moves the decor's first child; afterwards
        // the decor holds this layout in its place.
        View decorChild = decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * 内容滑出屏幕后关闭 Activity
     */
    public void scrollToFinishActivity() {
        // Starts a slide to full width; reaching it triggers the finish in onViewPositionChanged.
        if (mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0)) {
            ViewCompat.postOnAnimation(this, mSettleRunnable);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Consumes every event while enabled so the helper sees the whole gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // 重新布局时保持拖动到的位置
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        }
    }

    /**
     * 每帧推进一次松手后的滑动，直到停下
     */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling returns true while motion remains, so the runnable reposts itself
            // each frame until the view stops.
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only when the touch began on the left
            // edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper intercept horizontal drags that start
            // over clickable children.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the offset between 0 and the width, so the content never moves left of its
            // resting place.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // e.g. left 540 on a 1080 width gives 0.5.
            mScrollPercent = Math.abs((float) left / mContentView.getWidth());
            invalidate();
            // Fires once the content reaches full width; the isFinishing check keeps finish from
            // running twice, and the zero transition adds no exit animation after the slide.
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling always completes and any leftward fling returns to 0; with zero
            // speed the threshold decides, e.g. 0.4 completes while 0.2 snaps back.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? releasedChild.getWidth() : 0;
            if (mDragHelper.settleCapturedViewAt(left, 0)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettleRunnable);
            }
        }
    }
}
