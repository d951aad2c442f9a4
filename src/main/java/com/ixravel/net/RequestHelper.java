/*
 * Runs each request on a small background pool, fetches the URL built from its params with a plain
 * GET, and posts the text back to the main thread. There, deliver turns it into one of three
 * callbacks. Each request is keyed by a task id in a pending map shared by the caller, the worker
 * and cancelAll. A result whose entry is already gone is dropped. IO failures and non-200 replies
 * both arrive as a null body and end in requestError.
 */
package com.ixravel.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixravel.util.Func;
import com.ixravel.util.JsonUtils;
import com.ixravel.util.LogUtil;
import com.ixravel.util.RequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求：在后台线程 GET RequestUtil.getUrl 的地址，结果回到主线程交给 HttpRequest。
 */
public class RequestHelper {
    private static final String TAG = "RequestHelper";
    /**
     * Lazily created singleton; getInstance is synchronized so two threads cannot each create one.
     */
    private static RequestHelper mInstance;

    /**
     * At most three requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 未返回的任务 id 和它的回调；cancelAll 移除后结果不再回调
     */
    private final Map<String, HttpRequest> mPending = new ConcurrentHashMap<>();
    private final AtomicInteger mTaskCount = new AtomicInteger();

    private RequestHelper() {
    }

    public static synchronized RequestHelper getInstance() {
        if (mInstance == null) {
            mInstance = new RequestHelper();
        }
        return mInstance;
    }

    /**
     * @return 任务 id，回调的第一个参数就是它
     */
    public String requestData(Context context, HttpRequest request, final RequestParams params) {
        // Ids join the action param with a global counter, e.g. the third request overall with
        // action login becomes "login#3", so repeated actions still get unique ids; with no action
        // put, the prefix is "null".
        final String taskId = params.get("action") + "#" + mTaskCount.incrementAndGet();
        // Only the application context is captured for the later toast, so the queued task does
        // not keep the caller's context reachable.
        final Context appContext = context.getApplicationContext();
        final String url = RequestUtil.getUrl(params);
        // Registered before the task is queued, so the result can never arrive before its entry
        // exists.
        mPending.put(taskId, request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null when get throws, which deliver reads as a network error.
                String content = null;
                try {
                    content = get(url);
                } catch (IOException e) {
                    LogUtil.e(TAG, url + " | " + e.toString());
                }
                // Copied into a final local because content is reassigned inside the try and so
                // cannot be captured by the inner Runnable.
                final String result = content;
                // Callbacks and toasts run on the main looper, so receivers may touch views
                // directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(appContext, taskId, params, result);
                    }
                });
            }
        });
        return taskId;
    }

    private void deliver(Context context, String taskId, RequestParams params, String content) {
        // Removing rather than reading makes each callback fire at most once, and lets a prior
        // cancelAll silence a result that already finished.
        HttpRequest request = mPending.remove(taskId);
        if (request == null) {
            return;
        }
        if (content == null) {
            BaseResponse response = new BaseResponse();
            response.setStatus(JsonUtils.JsonCode.Http);
            response.setMsg(JsonUtils.JsonMessage.Http);
            if (params.isToastErrorMsg()) {
                Func.toast(context, response.getMsg());
            }
            request.requestError(taskId, response.getStatus(), response);
            return;
        }
        // Success is judged from the raw text by Func.isSuccess, not from the parsed status; the
        // parsed response is handed over in both branches.
        BaseResponse response = RequestUtil.processResponse(content, params.getResponseClass());
        if (Func.isSuccess(content)) {
            request.requestSuccess(taskId, response);
        } else {
            if (params.isToastErrorMsg()) {
                Func.toast(context, response.getMsg());
            }
            request.requestException(taskId, response.getStatus(), response);
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and fifteen per read, so a stalled server ends as an IOException
        // and then a requestError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 throws here, so such replies are reported as network
            // errors rather than as server exceptions.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        } finally {
            // Runs whether the read returned or threw.
            connection.disconnect();
        }
    }

    /**
     * 丢掉该回调所有未返回的请求结果
     */
    public void cancelAll(Object tag) {
        // Compares by reference against each pending callback, so passing the object given to
        // requestData drops all its outstanding results; deliver then finds no entry and returns
        // silently.
        Iterator<HttpRequest> iterator = mPending.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == tag) {
                iterator.remove();
            }
        }
    }
}
