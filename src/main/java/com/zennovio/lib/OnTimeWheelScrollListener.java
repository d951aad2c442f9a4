/*
 * Callbacks marking when a TimeWheelView's scrolling starts and when it finishes.
 */
package com.zennovio.lib;

public interface OnTimeWheelScrollListener {
	void onScrollingStarted(TimeWheelView wheel);

	void onScrollingFinished(TimeWheelView wheel);
}
