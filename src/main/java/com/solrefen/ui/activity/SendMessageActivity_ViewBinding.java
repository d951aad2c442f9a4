/*
 * Finds the five views of the send-message screen by id, assigns them to SendMessageActivity's
 * bound fields, and nulls those fields on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup is required, so a missing id or wrong view class throws, naming
 * the field in the message. Unbind may run once: it clears target first, so a second call throws.
 */
package com.solrefen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrefen.R;
import com.ixravel.widget.LoadingView;

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
    this.target = target;

    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.rlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'rlAdmin'", RelativeLayout.class);
    // The overlay's id is loadview, which differs in form from the field name mLoadingView, so a
    // rename must change both together.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'mLoadingView'", LoadingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SendMessageActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdmin = null;
    target.edtPhoneNumber = null;
    target.btnSend = null;
    target.rlAdmin = null;
    target.mLoadingView = null;
  }
}
