/*
 * Application subclass that stores itself in a static field during onCreate, then loads the raw
 * resource named config, when present, into Config.
 */
package com.ixravel;

import android.app.Application;

import com.ixravel.config.Config;

import java.io.InputStream;

public class IxraVelApplication extends Application {
	private static IxraVelApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initConfig, because Config.init reaches the package manager through
		// getApplicationInstance.
		mInstance = this;
		initConfig();
	}

	private void initConfig() {
		int resId = getResources().getIdentifier("config", "raw", getPackageName());
		if(resId == 0) return;
		
		InputStream inputStream = getResources().openRawResource(resId);
		Config.init(inputStream);
	}

	public static IxraVelApplication getApplicationInstance() {
		return mInstance;
	}
}
