/*
 * Service base that sends HTTP requests through the RequestHelper singleton, passing itself both
 * as owner and as callback, and cancels all its requests in onDestroy. The three callbacks do
 * nothing by default, so subclasses override only the ones they need; binding returns null.
 */
package com.ixravel.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixravel.net.BaseResponse;
import com.ixravel.net.HttpRequest;
import com.ixravel.net.RequestHelper;
import com.ixravel.net.RequestParams;

public class BaseService extends Service implements HttpRequest {

	@Override
	public void requestSuccess(String taskId, BaseResponse response) {
	}

	@Override
	public void requestError(String taskId, String code, BaseResponse response) {
	}

	@Override
	public void requestException(String taskId, String code, BaseResponse response) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected String requestData(RequestParams params, Class<?> cls) {
		// Passes 0 as the request method.
		return requestData(params, cls, 0);
	}

	protected String requestData(RequestParams params, Class<?> cls, int requestMethod) {
		params.setResponseClass(cls);
		params.setMethod(requestMethod);
		return RequestHelper.getInstance().requestData(this, this, params);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestHelper.getInstance().cancelAll(this);
	}
}
