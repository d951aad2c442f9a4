/*
 * Converts between dp and pixels and keeps screen metrics and the app's version in static fields.
 * getInitial must be called with an Activity before those fields hold real values. dip2px and
 * px2dip work from any Context and cache the display density on their first call.
 */
package com.zennovio.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;


public class DensityUtil {

	public static float density;
	public static int densityDpi;
	public static double size;
	public static int width;
	public static int height;
	public static int stateHeight;

	public static int iScrWidth, iScrHeight;
	public static String versionName;
	public static int versionCode;

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
	 * 15.5, which becomes 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		if (scale == 0) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		if (scale == 0) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Stays zero until the first conversion, is shared by both conversions, and is never refreshed
	 * after that.
	 */
	private static float scale;

	public static void getInitial(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;

		// Pixel diagonal over density×160 approximates inches, e.g. 1080×1920 at density 3 gives
		// about 2203/480 ≈ 4.59.
		size = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
		size /= density * 160;

		Rect visibleFrame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(visibleFrame);
		// The visible frame's top is taken as the status bar height, and height is replaced by the
		// visible frame's height.
		stateHeight = visibleFrame.top;
		height = visibleFrame.bottom - visibleFrame.top;

		WindowManager windowManager = activity.getWindowManager();
		iScrWidth = windowManager.getDefaultDisplay().getWidth();
		iScrHeight = windowManager.getDefaultDisplay().getHeight();
		// If the version lookup fails, the exception is ignored and the version fields keep their
		// previous values.
		try {
			String packageName = activity.getPackageName();
			versionName = activity.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
			versionCode = activity.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
		} catch (Exception ex) {

		}
	}

}
