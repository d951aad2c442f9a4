/*
 * Closes a stream or similar resource, skipping null and swallowing an IOException thrown during
 * close.
 */
package com.solrefen.utils;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {

    /**
     * 关闭流，null 和关闭时的异常都忽略
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}
