/*
 * Thin wrappers over android.util.Log that emit only while Config.DEBUG is true, plus log
 * overloads that turn numbers and booleans into text and send them at INFO. A private helper
 * appends a line to a log file on external storage.
 */
package com.ixravel.util;

import android.os.Environment;
import android.util.Log;

import com.ixravel.config.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtil {
    /**
     * Priority constants ordered from most verbose, 1, to silent, 6.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    public static final int LEVEL = VERBOSE;

    public static void v(String tag, String msg) {
        if (Config.DEBUG) {
            Log.v(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        if (Config.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Config.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (Config.DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Config.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    /**
     * Concatenation with "" renders the primitive, e.g. 42 becomes "42", before it goes to i, so
     * it is also dropped when Config.DEBUG is false.
     */
    public static void log(String tag, int msg) {
        LogUtil.i(tag, msg + "");
    }

    public static void log(String tag, float msg) {
        LogUtil.i(tag, msg + "");
    }

    public static void log(String tag, double msg) {
        LogUtil.i(tag, msg + "");
    }

    public static void log(String tag, long msg) {
        LogUtil.i(tag, msg + "");
    }

    public static void log(String tag, boolean msg) {
        LogUtil.i(tag, msg + "");
    }

    /**
     * 写log到sdcard中的日志文件
     *
     * @param text log日志信息
     */
    private static void writeLogtoFile(String text) {
        // 日志文件在sdcard中的路径
        File logFile = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/gosport/", "Log.txt");// 定义存储日志的文件
        try {
            // The true flag opens the file in append mode, so each call adds one line after
            // existing content.
            FileWriter filerWriter = new FileWriter(logFile, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(text);
            bufWriter.newLine();
            // Closing the buffered writer flushes the text; an IOException, such as from a missing
            // directory or denied write, is logged through e.
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            LogUtil.e("LogUtil", e.toString());
        }
    }
}
