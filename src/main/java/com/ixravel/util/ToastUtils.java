/*
 * Shows plain system toasts or a centred, self-dismissing ToastDialog through one lazily created
 * shared instance. showCenterToast closes any centred dialog still showing and starts a
 * CountDownTimer for the duration. It then builds a new dialog from the toast layout. The timer's
 * onFinish cancels whichever dialog the field holds at that moment.
 */
package com.ixravel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravel.widget.ToastDialog;

import gosport.library.R;

/**
 * Toast帮助
 */
@SuppressLint("InflateParams")
public class ToastUtils {

	private static ToastUtils mInstance;

	/**
	 * Millisecond durations used by showCenterToast, not the Toast.LENGTH_* flag values.
	 */
	public static final int LENGTH_SHORT = 2500;

	public static final int LENGTH_LONG = 3000;

	private ToastDialog mToastDialog = null;
	private CountDownTimer mCountDownTimer = null;

	/**
	 * 使用单实例
	 */
	private ToastUtils() {

	}

	/**
	 * 获得唯一实例
	 */
	public static ToastUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ToastUtils();
		}
		return mInstance;
	}

	/**
	 * 显示一个Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public void showToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * 显示一个Toast
	 * 
	 * @param context
	 * @param text
	 */
	public void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 屏幕中间显示一个Toast
	 * 
	 * @param context
	 * @param text
	 */
	public void showCenterToast(Context context, CharSequence text) {
		showCenterToast(context, text, LENGTH_SHORT);
	}

	/**
	 * 屏幕中间显示一个Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public void showCenterToast(Context context, CharSequence text,
			int duration) {
		// Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0) are mapped to milliseconds, and any
		// other value is taken as milliseconds already. For example, passing 0 shows the dialog
		// for 2500 ms.
		if (duration == Toast.LENGTH_LONG) {
			duration = LENGTH_LONG;
		} else if (duration == Toast.LENGTH_SHORT) {
			duration = LENGTH_SHORT;
		}
		if (mToastDialog != null && mToastDialog.isShowing()) {
			mToastDialog.cancel();
			// mCountDownTimer is assigned before mToastDialog, so it is non-null whenever a dialog
			// exists.
			mCountDownTimer.cancel();
		}
		// The interval equals the whole duration, so onTick does no work and only onFinish
		// matters.
		mCountDownTimer = new CountDownTimer(duration, duration) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (mToastDialog != null) {
					mToastDialog.cancel();
				}
			}
		};
		mCountDownTimer.start();
		mToastDialog = new ToastDialog(context);
		// The layout is inflated with no parent, so its root layout parameters are not applied.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.toast_content_view, null);
		mToastDialog.setContentView(contentView);
		mToastDialog.setCanceledOnTouchOutside(true);
		TextView mContentTextView = (TextView) contentView
				.findViewById(R.id.textview_content);
		mContentTextView.setText(text);
		mToastDialog.show();
	}

	/**
	 * Returns the most recently created centred dialog, or null before the first showCenterToast
	 * call.
	 */
	public ToastDialog getToastDialog() {
		return mToastDialog;
	}
}
