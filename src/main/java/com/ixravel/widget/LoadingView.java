/*
 * Full-size overlay that centres an inflated loading layout and can hide itself on the back key or
 * on a touch outside that layout. init inflates the content, which is skipped in the layout
 * editor, turns outside cancelling off and sets a transparent background. onTouchEvent and
 * onKeyDown then read the two cancel flags, and isTouchOfView tests hits in screen coordinates.
 */
package com.ixravel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gosport.library.R;

/**
 * 加载界面框架
 * 
 */
public class LoadingView extends RelativeLayout {

	private boolean mCanceledOnTouchOutside = false;
	/**
	 * By default the back key hides the view and outside touches do not.
	 */
	private boolean mCanceledOnTouchBackButton = true;
	private View contentView = null;
	private TextView mContentTextView = null;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		if (!isInEditMode()) {
			// Inflating against this with attachToRoot false applies the layout's attributes
			// without attaching it; addView below attaches it with centred wrap-content params.
			contentView = LayoutInflater.from(context).inflate(
					R.layout.dialog_loading_layout, this, false);
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (!isInEditMode()) {
			addView(contentView, params);
			mContentTextView = (TextView) contentView
					.findViewById(R.id.textview_content);
		}
		setCanceledOnTouchOutside(mCanceledOnTouchOutside);
		enabledDimBehind(false);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mCanceledOnTouchOutside = cancel;
	}

	public void setCanceledOnTouchBackButton(boolean cancel) {
		mCanceledOnTouchBackButton = cancel;
	}

	public void setContentText(String text) {
		// Throws NullPointerException in edit mode, where no content was inflated.
		mContentTextView.setText(text);
	}

	public void setContentText(int resId) {
		setContentText(getContext().getString(resId));
	}

	public void enabledDimBehind(boolean enabled) {
		if (enabled) {
			// An alpha of 0xaa is 170 of 255, about 67% opaque black.
			this.setBackgroundColor(0xaa000000); // be used "aa" for a
			// translucent dialog color
		} else {
			this.setBackgroundColor(0x00000000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only when the flag is set; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCanceledOnTouchBackButton) {
			setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Touches inside the content, or anywhere while outside cancelling is off, return true and
		// so never reach the views underneath.
		if (!isTouchOfView(contentView, event) && mCanceledOnTouchOutside) {
			setVisibility(View.GONE);
			return super.onTouchEvent(event);
		}
		return true;
	}

	private boolean isTouchOfView(View view, MotionEvent event) {

		// Edges count as inside. For a view at (100, 200) sized 300x150, rawX 400 with rawY 350 is
		// a hit, but rawX 401 is a miss.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];

		// location is in screen coordinates, so compare with raw touch position
		if (event.getRawX() < left
				|| event.getRawX() > left + view.getWidth()
				|| event.getRawY() < top
				|| event.getRawY() > top + view.getHeight()){
			
			return false;
			
		}

		return true;
	}

}
