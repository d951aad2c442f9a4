/*
 * Adds swipe-back gestures to a fragment-activity base through a SwipeBackActivityHelper built in
 * onCreate and completed in onPostCreate. Like the app-compat variant, it falls back to the helper
 * for views it cannot find and forwards gesture control to the helper's layout.
 */
package com.ixravel.base;

import android.os.Bundle;
import android.view.View;

import com.ixravel.swipeback.SwipeBackActivityBase;
import com.ixravel.swipeback.SwipeBackActivityHelper;
import com.ixravel.swipeback.SwipeBackLayout;
import com.ixravel.swipeback.Utils;

public abstract class BaseSwipeBackFragmentActivity extends BaseFragmentActivity implements SwipeBackActivityBase {
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// A null mHelper means onCreate has not run yet, so no fallback lookup is attempted.
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
		}
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		// Translucency comes before the scroll so the previous activity shows through as this one
		// slides off.
		Utils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}
}
