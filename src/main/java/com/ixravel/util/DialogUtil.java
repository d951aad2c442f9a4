/*
 * Builds full-width, scale-styled dialogs that show at once, plus a call-confirmation dialog built
 * on them. getCallPhoneDialog inflates its layout, passes it to getDialogOnMiddleIsScale with no
 * existing dialog, then wires its two buttons. The two getDialog methods differ only in whether
 * touching outside cancels.
 */
package com.ixravel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import gosport.library.R;

public class DialogUtil {
    /**
     * @param title 提示内容
     * @param tel   拨打的号码
     */
    public static void getCallPhoneDialog(final Activity activity, String title, final String tel) {
        // Passing null as the dialog skips the already-showing shortcut, so each call shows a
        // fresh dialog.
        final Dialog dialog = getDialogOnMiddleIsScale(activity,
                activity.getLayoutInflater().inflate(R.layout.dialog_callphone, null),
                null);
        final Button commit = (Button) dialog.findViewById(R.id.dialog_commit);
        final Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        TextView title1 = (TextView) dialog.findViewById(R.id.text1);
        title1.setText(title);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves both buttons, told apart by view identity; commit dials and
                // then dismisses, cancel only dismisses.
                if (v == commit) {
                    try {
                        // ACTION_CALL dials straight away; a failure to start it, such as the
                        // SecurityException raised without call permission, is caught and reported
                        // by toast.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Func.toast(activity, "拨打失败!");
                        e.printStackTrace();
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                } else if (v == cancel) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        };
        commit.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    /**
     * 显示到屏幕居中 ,缩放
     */

    public static Dialog getDialogOnMiddleIsScale(Context mContext, View view, Dialog dialog) {
        // A dialog that is already showing is returned untouched, so repeated calls with the same
        // reference do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(mContext, R.style.myDialogIsScale);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        // The x offset comes from the first value of DisplayUtil.getDeviceWH; y stays zero.
        wl.x = DisplayUtil.getDeviceWH(mContext)[0];
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Set after setContentView: full width, height fitting the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        try {
            // A failing show is swallowed, so the returned dialog may not be on screen.
            dialog.show();
        } catch (Exception e) {

        }
        return dialog;
    }

    /**
     * 显示到屏幕居中 ,缩放 ,如果是（mCanceledOnTouchOutside=true） 点击屏幕外能取消
     */
    public static Dialog getDialogOnMiddleIsScaleIsCancel(Context mContext, View view, Dialog dialog, boolean mCanceledOnTouchOutside) {
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(mContext, R.style.myDialogIsScale);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.x = DisplayUtil.getDeviceWH(mContext)[0];
        wl.y = 0;
        window.setAttributes(wl);
        dialog.setContentView(view);
        // Unlike getDialogOnMiddleIsScale, outside-touch cancellation follows the caller's flag.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        try {
            dialog.show();
        } catch (Exception e) {

        }
        return dialog;
    }
}
