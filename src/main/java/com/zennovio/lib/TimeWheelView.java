/*
 * Draws a list of strings as a vertical wheel with the current item in the middle row, and moves
 * the selection as the user drags. mOffset holds the part of a drag not yet turned into a step.
 * Each time the drag passes half a row, the selection moves one item and the offset shifts back by
 * a row, so the text stays under the finger. setItems and setCurrentItem clamp the selection into
 * the list, and listeners hear only of real index changes.
 */
package com.zennovio.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动选择一项，中间一行是当前项；当前项改变时通知 OnTimeWheelChangedListener。
 */
public class TimeWheelView extends View {
    /**
     * The measured height covers this many rows; drawing adds one row above and one below for rows
     * that are scrolled partly into view.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> mItems = new ArrayList<>();
    private int mCurrentItem;
    private float mOffset;
    private float mLastY;
    private int mItemHeight;
    private Paint mPaint;
    private Paint mSelectedPaint;
    private List<OnTimeWheelChangedListener> mChangingListeners = new ArrayList<>();

    public TimeWheelView(Context context) {
        super(context);
        float textSize = DensityUtil.dip2px(context, 18);
        // The row height is 2.2 times the text size, truncated, so a 36 px text gives 79 px rows.
        mItemHeight = (int) (textSize * 2.2f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
        mSelectedPaint = new Paint(mPaint);
        mSelectedPaint.setColor(Color.BLACK);
    }

    public void setItems(List<String> items) {
        mItems = items;
        if (mCurrentItem >= items.size()) {
            setCurrentItem(Math.max(0, items.size() - 1));
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // An empty list gives min(index, -1) = -1 and then max(0, -1) = 0, so the index never goes
        // negative.
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Listeners run synchronously after mCurrentItem is updated, so getCurrentItem called
            // inside them returns the new index.
            for (OnTimeWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnTimeWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                mItemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // ascent is negative and descent positive, so half their sum is the text's middle measured
        // from its baseline; subtracting it centres each line on its row.
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (index >= 0 && index < mItems.size()) {
                float y = centerY + i * mItemHeight + mOffset - baseline;
                canvas.drawText(mItems.get(index), getWidth() / 2f, y, i == 0 ? mSelectedPaint : mPaint);
            }
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半行就换到上一项或下一项
                while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
                    // With 79 px rows, an offset of 45 is past 39.5, so it becomes -34 and the
                    // previous item is selected. At the first item the loop stops, and the offset
                    // keeps growing until the finger lifts.
                    mOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset < -mItemHeight / 2f && mCurrentItem < mItems.size() - 1) {
                    mOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                break;
            // Up, cancel and any other action drop the partial drag, so the current item snaps
            // back to the middle row without animation.
            default:
                mOffset = 0;
                invalidate();
                break;
        }
        // Consuming every event, the down event included, keeps the move events coming to this
        // view.
        return true;
    }
}
