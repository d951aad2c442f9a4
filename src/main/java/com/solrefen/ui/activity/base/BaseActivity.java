/*
 * A base activity whose onCreate runs a fixed sequence: optional translucent status bar, setting
 * the content view, binding ButterKnife, an optional up arrow, and an optional placeholder
 * controller. It then calls the initViewsAndEvents hook. Subclasses supply the layout id and
 * override the hooks and request callbacks they need. requestData sends a network request with
 * this activity as the callback, and onDestroy cancels those requests and unbinds the views.
 */
package com.solrefen.ui.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixravel.base.BaseSwipeBackCompatActivity;
import com.ixravel.loading.VaryViewHelperController;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.HttpRequest;
import com.ixravel.net.RequestHelper;
import com.ixravel.net.RequestParams;
import com.ixravel.util.Func;
import com.solrefen.view.base.BaseView;

/**
 * 界面基类：可滑动返回；布局由 getContentViewLayoutID 给出并用 ButterKnife 绑定；getLoadingTargetView
 * 给出的 View 可换成加载中、出错等占位（BaseView）；网络请求的结果回到 HttpRequest 的回调，界面销毁时丢弃。
 */
public abstract class BaseActivity extends BaseSwipeBackCompatActivity implements BaseView, HttpRequest {
    /**
     * Assigned in onCreate before any hook runs, so subclasses can use it in initViewsAndEvents.
     */
    protected Context mContext;
    private Unbinder mUnbinder;
    /**
     * Stays null unless getLoadingTargetView returns a view.
     */
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Both conditions are needed: the subclass must opt in, and FLAG_TRANSLUCENT_STATUS exists
        // only from KitKat (API 19) onward.
        if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentViewLayoutID());
        // Binding must follow setContentView, because ButterKnife looks up the views in the layout
        // that was just inflated.
        mUnbinder = ButterKnife.bind(this);
        if (useDynamicBackButton() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This runs after binding, so a subclass can return a field that ButterKnife has bound.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // This runs last, so the hook sees the layout, the bindings and the placeholder
        // controller.
        initViewsAndEvents();
    }

    protected abstract int getContentViewLayoutID();

    protected void initViewsAndEvents() {
    }

    /**
     * 可换成占位的 View，null 表示没有
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * ActionBar 是否显示返回箭头
     */
    protected boolean useDynamicBackButton() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; tapping it closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return 任务 id，与回调的第一个参数对应
     */
    protected String requestData(RequestParams params, Class<?> cls) {
        // The response class tells the helper which BaseResponse subtype to parse into. The
        // returned id lets the callbacks tell concurrent requests apart.
        params.setResponseClass(cls);
        return RequestHelper.getInstance().requestData(this, this, params);
    }

    protected void showToast(String msg) {
        Func.toast(this, msg);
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

    /**
     * All the show and hide methods delegate to the placeholder controller, so they work only in
     * subclasses that return a loading target view.
     */
    @Override
    public void showError(String error) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests keyed to this activity stops callbacks from arriving after
        // destruction. Unbinding releases the bound view references.
        RequestHelper.getInstance().cancelAll(this);
        mUnbinder.unbind();
    }
}
