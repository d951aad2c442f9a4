/*
 * Declares what a splash screen needs: a background-image animation, that image's resource id, and
 * a device identifier, each Context-based except the id.
 */
package com.solrefen.interactor;

import android.content.Context;
import android.view.animation.Animation;

public interface SplashInteractor {

    /**
     * 获取背景图片的动画
     *
     * @param context
     */
    Animation getBackgroundImageAnimation(Context context);

    int getBackgroundImageResID();

    /**
     * 获取设备的唯一标识
     *
     * @param context
     */
    String getDeviceId(Context context);
}
