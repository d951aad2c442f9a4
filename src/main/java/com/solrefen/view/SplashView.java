/*
 * Splash screen operations: setup, background animation, views from an image URL with a fallback
 * resource id, and navigation home.
 */
package com.solrefen.view;

import android.view.animation.Animation;

public interface SplashView {
    void initializeUmengConfig();

    void animateBackgroundImage(Animation animation);

    void initializeViews(String imageUrl, int defaultImageId);

    void navigateToHomePage();
}
