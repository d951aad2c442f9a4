/*
 * Runs the splash steps through SplashView in a fixed order. Statistics setup runs only when the
 * config flag is on. The device id is then saved to preferences, the background image is set, and
 * finally its animation starts. Navigation happens only from the animation's end callback, so the
 * next page opens after the zoom finishes.
 */
package com.solrefen.presenter;

import android.content.Context;
import android.view.animation.Animation;

import com.ixravel.config.Config;
import com.solrefen.interactor.SplashInteractor;
import com.solrefen.interactor.impl.SplashInteractorImpl;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.solrefen.view.SplashView;

/**
 * 启动页：按配置初始化统计，保存设备号，显示并播放背景动画，动画结束后进入首页或登录页
 */
public class SplashPresenter {
    private Context mContext;
    private SplashView mSplashView;
    private SplashInteractor mSplashInteractor;

    public SplashPresenter(Context context, SplashView splashView) {
        mContext = context;
        mSplashView = splashView;
        // Created here rather than passed in, so the presenter always uses SplashInteractorImpl.
        mSplashInteractor = new SplashInteractorImpl();
    }

    public void initialized() {
        if (Config.MOBCLICKAGENT) {
            mSplashView.initializeUmengConfig();
        }
        // Written on every launch, overwriting any earlier value.
        PreferencesUtil.getInstance().putString(KeyUtil.DEVICE_ID, mSplashInteractor.getDeviceId(mContext));
        mSplashView.initializeViews(null, mSplashInteractor.getBackgroundImageResID());

        Animation animation = mSplashInteractor.getBackgroundImageAnimation(mContext);
        // The listener is attached before the animation is started, so its end callback cannot be
        // missed.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSplashView.navigateToHomePage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSplashView.animateBackgroundImage(animation);
    }
}
