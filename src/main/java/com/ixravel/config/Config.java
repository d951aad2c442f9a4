/*
 * Loads settings from a properties stream into static fields and offers typed lookups that can
 * require a key to be present. init must run after the application instance is stored, because it
 * reads the channel from manifest meta-data through it. Any failure is logged and rethrown
 * unchecked, and the stream is closed in every case.
 */
package com.ixravel.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixravel.IxraVelApplication;
import com.ixravel.util.LogUtil;
import com.ixravel.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Config {
    private static String TAG = "Config";
	public static Properties PROPERTIES;
	/**
	 * Replaced by init with the UMENG_CHANNEL meta-data value.
	 */
	public static String CHANNEL = "test";
	public static boolean DEBUG;

	public static boolean MOBCLICKAGENT;

	public static String API_KEY;

	public static String HOST;

	public static String INTERFACE;
	public static String FORUM_HOST;
	public static String WEB_HOST;

	public static void init(InputStream inStream) {
		PROPERTIES = new Properties();
		try {
			PROPERTIES.load(inStream);

			// host, api_key, debug and mobclick_agent are required, so init throws when any is
			// missing; the other keys fall back to an empty string.
			HOST = getProperty("host");
			INTERFACE = getProperty("interface", false);
			FORUM_HOST = getProperty("forum_host", false);
			WEB_HOST = getProperty("web_host", false);
			API_KEY = getProperty("api_key");
			DEBUG = getPropertyBoolean("debug");
			MOBCLICKAGENT = getPropertyBoolean("mobclick_agent");
			ApplicationInfo appInfo = IxraVelApplication.getApplicationInstance().getPackageManager()
							.getApplicationInfo(IxraVelApplication.getApplicationInstance().getPackageName(), PackageManager.GET_META_DATA);
			CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (IOException e) {
            LogUtil.e(TAG, e.toString());
			throw new RuntimeException(e);
		} catch (Exception e) {
            LogUtil.e(TAG, e.toString());
			throw new RuntimeException(e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
                    LogUtil.e(TAG, e.toString());
				}
			}
		}
	}

	/************************************ Inner do not modify *******************************************/

	public static boolean getPropertyBoolean(String k) {
		return getPropertyBoolean(k, true);
	}

	public static boolean getPropertyBoolean(String k, boolean isNecessary) {
		return getPropertyBoolean(k, false, isNecessary);
	}

	/**
	 * A present but blank value yields defaultV; other text gives true only for "true" in any
	 * case, so "yes" gives false.
	 */
	public static boolean getPropertyBoolean(String k, boolean defaultV, boolean isNecessary) {
		String v = getProperty(k, isNecessary);
		if (StringUtil.isEmpty(v)) {
			return defaultV;
		} else {
			return Boolean.parseBoolean(v);
		}
	}

	public static int getPropertyInt(String k) {
		return getPropertyInt(k, true);
	}

	public static int getPropertyInt(String k, boolean isNecessary) {
		return getPropertyInt(k, 0, isNecessary);
	}

	public static int getPropertyInt(String k, int defaultV, boolean isNecessary) {
		String v = getProperty(k, isNecessary);
		if (StringUtil.isEmpty(v)) {
			return defaultV;
		} else {
			// Text that is not a number throws NumberFormatException.
			return Integer.parseInt(v);
		}
	}

	/**
	 * 获取property
	 * 
	 * @param k
	 *            查询关键字
	 */
	public static String getProperty(String k) {
		return getProperty(k, true);
	}

	public static String getProperty(String k, boolean isNecessary) {
		return getProperty(k, "", isNecessary);
	}

	public static String getProperty(String k, String defaultV, boolean isNecessary) {
		// Keys are lowercased before lookup, so callers may use any case, but keys in the file
		// must be lowercase to be found.
		k = k.toLowerCase(Locale.getDefault());
		checkException(k, isNecessary);
		// An optional key that is missing returns defaultV, trimmed like a found value.
		return PROPERTIES.getProperty(k, defaultV).trim();
	}

	/**
	 * 判断某属性关键字是否存在
	 * 
	 * @param k
	 *            查询关键字
	 */
	public static boolean containsKey(String k) {
		// Unlike getProperty, this does not lowercase the key, so its case must match the file
		// exactly.
		return PROPERTIES.containsKey(k);
	}

	private static void checkException(String k, boolean isNecessary) {
		// Only required keys are checked; optional ones fall through to the default.
		if (isNecessary && !PROPERTIES.containsKey(k)) {
			throw new IllegalArgumentException("请在config.properties配置文件中设置属性：" + k);
		}
	}
}
