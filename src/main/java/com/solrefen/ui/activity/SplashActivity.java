/*
 * The splash screen, which hands control to a SplashPresenter and implements the SplashView
 * callbacks that the presenter invokes. The presenter can call back to set the analytics channel,
 * start an animation on the background image, show the default image, and finally leave the
 * screen. Leaving the screen picks the home page or the login page depending on whether a user id
 * is stored in PreferencesUtil.
 */
package com.solrefen.ui.activity;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixravel.config.Config;
import com.ixravel.util.StringUtil;
import com.solrefen.R;
import com.solrefen.presenter.SplashPresenter;
import com.solrefen.ui.activity.base.BaseActivity;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.solrefen.view.SplashView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements SplashView {
    private ImageView mSplashImage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {
        // The splash is the entry screen, so the swipe-back gesture is turned off here.
        setSwipeBackEnable(false);
        // This must run before the presenter is created, because the presenter's callbacks use
        // mSplashImage.
        mSplashImage = (ImageView) findViewById(R.id.iv_splash);
        // initViewsAndEvents runs at the end of BaseActivity.onCreate, so the layout is already
        // set when the presenter starts.
        new SplashPresenter(this, this).initialized();
    }

    @Override
    public void initializeUmengConfig() {
        // Sets the analytics channel and debug mode from the library's Config constants.
        AnalyticsConfig.setChannel(Config.CHANNEL);
        MobclickAgent.setDebugMode(Config.DEBUG);
    }

    @Override
    public void animateBackgroundImage(Animation animation) {
        mSplashImage.startAnimation(animation);
    }

    /**
     * 没有网络图片，显示默认图
     */
    @Override
    public void initializeViews(String imageUrl, int defaultImageId) {
        // Only the bundled resource is shown; the URL argument is not read.
        mSplashImage.setImageResource(defaultImageId);
    }

    /**
     * 已登录进入首页，否则进入登录页
     */
    @Override
    public void navigateToHomePage() {
        // PreferencesUtil returns "" for a missing key, so a user who never logged in goes to the
        // login page.
        if (StringUtil.isNotEmpty(PreferencesUtil.getInstance().getString(KeyUtil.USER_ID))) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing the splash means Back on the next screen does not return here.
        finish();
    }
}
