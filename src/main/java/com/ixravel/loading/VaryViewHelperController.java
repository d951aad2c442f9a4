/*
 * Shows status screens over a view (network error, error, empty and loading) by inflating a
 * layout, filling in its text and icon, and passing it to an IVaryViewHelper; restore brings the
 * original back. The error, empty and network-error screens share the message layout and differ
 * only in default text and icon. Each call inflates a fresh layout.
 */
package com.ixravel.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.util.StringUtil;

import gosport.library.R;

public class VaryViewHelperController {

    private IVaryViewHelper helper;

    public IVaryViewHelper getHelper() {
		return helper;
	}

	public VaryViewHelperController(View view) {
        // Wraps the given view in the default VaryViewHelper implementation.
        this(new VaryViewHelper(view));
    }

    public VaryViewHelperController(IVaryViewHelper helpers) {
        helper = helpers;
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.message);

        TextView messageInfor = (TextView) layout.findViewById(R.id.message_info);
        messageInfor.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));

        ImageView messageIcon = (ImageView) layout.findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.ic_exception);
        // With a null listener the screen is shown without any tap action from this code.
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        helper.showLayout(layout);
    }

    public void showError(String message, View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.message);
        TextView messageInfor = (TextView) layout.findViewById(R.id.message_info);
        // When StringUtil.isEmpty reports the message empty, the common error string resource is
        // shown instead.
        if (!StringUtil.isEmpty(message)) {
            messageInfor.setText(message);
        } else {
            messageInfor.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }
        ImageView messageIcon = (ImageView) layout.findViewById(R.id.message_icon);
        // This is the only screen using ic_error; the network-error and empty screens use
        // ic_exception.
        messageIcon.setImageResource(R.drawable.ic_error);
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        helper.showLayout(layout);
    }

    public void showEmpty(String message, View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.message);
        TextView messageInfor = (TextView) layout.findViewById(R.id.message_info);
        if (!StringUtil.isEmpty(message)) {
            messageInfor.setText(message);
        } else {
            // Falls back to the common empty-state string when no message is given.
            messageInfor.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        ImageView messageIcon = (ImageView) layout.findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.ic_exception);
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        helper.showLayout(layout);
    }

    public void showLoading(String message) {
        View layout = helper.inflate(R.layout.loading);
        // Without a message, the loading text keeps whatever the layout itself defines.
        if (!StringUtil.isEmpty(message)) {
            TextView loadingMsg = (TextView) layout.findViewById(R.id.loading_msg);
            loadingMsg.setText(message);
        }
        helper.showLayout(layout);
    }

    public void restore() {
        helper.restoreView();
    }
}
