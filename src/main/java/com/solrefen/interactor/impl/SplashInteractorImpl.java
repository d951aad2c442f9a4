/*
 * Supplies the splash screen's inputs: a background image, a zoom animation for it and a device
 * identifier from the system settings.
 */
package com.solrefen.interactor.impl;

import android.content.Context;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.solrefen.R;
import com.solrefen.interactor.SplashInteractor;

public class SplashInteractorImpl implements SplashInteractor {

    /**
     * 背景图缓慢放大 1.5 秒
     */
    @Override
    public Animation getBackgroundImageAnimation(Context context) {
        // Scales from 100% to 105% around the view's own centre (pivot 0.5, 0.5); fillAfter keeps
        // the enlarged frame after the animation ends.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public int getBackgroundImageResID() {
        return R.drawable.splash_bg;
    }

    @Override
    public String getDeviceId(Context context) {
        // ANDROID_ID from the secure settings, a per-device string that needs no permission to
        // read.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
