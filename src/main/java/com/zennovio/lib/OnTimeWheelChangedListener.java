/*
 * Callback reporting that a TimeWheelView's value changed from oldValue to newValue.
 */
package com.zennovio.lib;

public interface OnTimeWheelChangedListener {
	void onChanged(TimeWheelView wheel, int oldValue, int newValue);
}
