/*
 * Dialog built with the library's myDialogIsScale style; it adds no behaviour, so content and
 * dismissal are up to the caller.
 */
package com.ixravel.widget;

import android.app.Dialog;
import android.content.Context;

import gosport.library.R;

/**
 * 屏幕中间的提示框，ToastUtils.showCenterToast 用它并按时关闭
 */
public class ToastDialog extends Dialog {

    public ToastDialog(Context context) {
        super(context, R.style.myDialogIsScale);
    }
}
