package com.ixravel.net;

/**
 * 请求结果回调，在主线程调用；第一个参数是 RequestHelper.requestData 返回的任务 id。
 */
public interface HttpRequest {
    /**
     * status 为 "0000"
     */
    void requestSuccess(String taskId, BaseResponse response);

    /**
     * 网络错误，response 带 JsonUtils.JsonCode.Http 和 JsonUtils.JsonMessage.Http
     */
    void requestError(String taskId, String code, BaseResponse response);

    /**
     * 服务器返回了其它 status，code 为该 status
     */
    void requestException(String taskId, String code, BaseResponse response);
}
