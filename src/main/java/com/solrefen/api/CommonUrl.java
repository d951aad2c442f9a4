/*
 * Copies Config settings into static fields at class load; INTERFACE joins Host and "/business?"
 * once, ignoring later Host changes.
 */
package com.solrefen.api;

import com.ixravel.config.Config;

public class CommonUrl {
    public static boolean Debug = Config.DEBUG;
    public static boolean MobclickAgent = Config.MOBCLICKAGENT;
    public static String API_KEY = Config.API_KEY;
    public static String Host = Config.HOST;
    public static String INTERFACE  = CommonUrl.Host + "/business?";
}
