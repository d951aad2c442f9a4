package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an analytics service that can't be had
 * here): it keeps the setting the app gives it and reports nothing anywhere.
 */
public class MobclickAgent {
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
