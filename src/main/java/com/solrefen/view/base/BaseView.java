/*
 * Callbacks for showing errors, exceptions, network failure and loading state.
 */
package com.solrefen.view.base;

public interface BaseView{
    void showError(String error);

    void showException(String msg);

    void showNetError();

    void showLoading(String msg);

    void hideLoading();
}
