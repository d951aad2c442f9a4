package com.ixravel.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixravel.IxraVelApplication;

import org.json.JSONObject;

/**
 * Static helpers for debug-gated logging, toasts routed through ToastUtils, and a server status
 * check. The context-free toast methods use an application context captured when the class loads,
 * so the application instance must exist before first use.
 */
public class Func {

    /**
     * Defaults to false; while false, Log and DebugShowInToast do nothing.
     */
    public static boolean isDebug;
    private static Context context = IxraVelApplication.getApplicationInstance().getApplicationContext();

    /**
     * 打印Info日志
     *
     * @param msg   日志标识
     * @param param 参数值
     */
    public static void Log(String msg, String param) {
        if (isDebug) {
            Log.i(msg, param);
        }
    }


    /**
     * 提示错误日志，调试时在Toast上显示，方便测试
     */
    public static void DebugShowInToast(Context _App, String msg) {
        if (isDebug) {
            Sysout(msg);
            ToastUtils.getInstance().showToast(_App, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 短暂的消息提示框
     */
    public static void toast(Context context, CharSequence str) {
        // Null text or context makes this a no-op rather than reaching ToastUtils.
        if (str != null && context != null) {
            ToastUtils.getInstance().showToast(context, str, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 长时间的消息提示框
     */
    public static void longToast(Context context, CharSequence str) {
        if (str != null && context != null) {
            ToastUtils.getInstance().showToast(context, str, Toast.LENGTH_LONG);
        }
    }

    /**
     * Uses the application context held in the static field, so it works without an activity.
     */
    public static void longToast(CharSequence str) {
        if (str != null) {
            ToastUtils.getInstance().showToast(context, str, Toast.LENGTH_LONG);
        }
    }

    public static void shortToast(CharSequence str) {
        if (str != null) {
            ToastUtils.getInstance().showToast(context, str, Toast.LENGTH_SHORT);
        }
    }


    /**
     * 显示在屏幕中间
     */
    public static void showCenterToast(Context ct, CharSequence str) {
        // Uses ToastUtils.LENGTH_LONG as the duration.
        ToastUtils.getInstance().showCenterToast(ct, str, ToastUtils.LENGTH_LONG);
    }

    /**
     * 显示在屏幕中间
     */
    public static void showCenterToast(Context ct, CharSequence str, int duration) {
        ToastUtils.getInstance().showCenterToast(ct, str, duration);
    }


    /**
     * 输出信息
     *
     * @param msg - 信息
     */
    public static void Sysout(String msg) {
        System.out.println(msg);
    }

    /**
     * 判断是否返回成功
     */
    public static boolean isSuccess(String json) {
        try {
            // optString yields an empty string for a missing status, so only a top-level status of
            // exactly "0000" returns true; e.g. {"status":"0001"} or non-JSON input both give
            // false.
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            if (status == null)
                return false;
            else if (status.equals("0000"))//0000为成功状态
                return true;
            else
                return false;
        } catch (Exception e) {
        }
        return false;
    }
}
