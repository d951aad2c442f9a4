/*
 * A base fragment that hooks into the lifecycle in order. onAttach stores the context, and
 * onCreate optionally registers with EventBus. onCreateView inflates the subclass layout, and
 * onViewCreated binds ButterKnife, creates the placeholder controller and calls
 * initViewsAndEvents. onDestroyView unbinds, and onDestroy cancels this fragment's requests and
 * unregisters. EventBus events arrive on the main thread through onEventMainThread and are
 * forwarded to the eventComing hook.
 */
package com.solrefen.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixravel.eventbus.EventCenter;
import com.ixravel.loading.VaryViewHelperController;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.HttpRequest;
import com.ixravel.net.RequestHelper;
import com.ixravel.net.RequestParams;
import com.ixravel.util.Func;
import com.solrefen.view.base.BaseView;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类：布局由 getContentViewLayoutID 给出并用 ButterKnife 绑定，之后调用 initViewsAndEvents；
 * isBindEventBusHere 为 true 时接收 EventBus 的 EventCenter（eventComing）；网络请求结果回到 HttpRequest 的回调。
 */
public abstract class BaseFragment extends Fragment implements BaseView, HttpRequest {
    protected Context mContext;
    private Unbinder mUnbinder;
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before any view exists, so it is usable from onCreate onward.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy are both guarded by
        // isBindEventBusHere. An override must therefore return the same value every time, or the
        // two calls will not pair up.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the new root view. This repeats each time the view is recreated, for
        // example when the fragment returns from the back stack.
        mUnbinder = ButterKnife.bind(this, view);
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on, so bindings are released here
        // rather than in onDestroy.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that registered this fragment as the callback, so none land after
        // destruction.
        RequestHelper.getInstance().cancelAll(this);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * 可换成占位的 View，null 表示没有
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * EventBus of this generation delivers to methods named onEventMainThread on the UI thread.
     * This one forwards each EventCenter to the overridable eventComing.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        eventComing(eventCenter);
    }

    protected void eventComing(EventCenter eventCenter) {
    }

    /**
     * getView is non-null only between onCreateView and onDestroyView, so this is usable only in
     * that window.
     */
    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * @return 任务 id，与回调的第一个参数对应
     */
    protected String requestData(RequestParams params, Class<?> cls) {
        params.setResponseClass(cls);
        // The host activity is passed as the request context, so this should be called only while
        // the fragment is attached.
        return RequestHelper.getInstance().requestData(getActivity(), this, params);
    }

    protected void showToast(String msg) {
        Func.toast(getActivity(), msg);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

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
    public void showError(String error) {
        // Like the rest of the show and hide methods, this needs a non-null getLoadingTargetView,
        // because the controller is created only then.
        mVaryViewHelperController.showError(error, null);
    }

    @Override
    public void showException(String msg) {
        mVaryViewHelperController.showError(msg, null);
    }

    @Override
    public void showNetError() {
        mVaryViewHelperController.showNetworkError(null);
    }

    @Override
    public void showLoading(String msg) {
        mVaryViewHelperController.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        mVaryViewHelperController.restore();
    }
}
