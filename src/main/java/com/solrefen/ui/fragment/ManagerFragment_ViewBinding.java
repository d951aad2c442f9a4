/*
 * Fills ManagerFragment's three view fields by looking up each id in the given root and clears
 * them on unbind. A missing id or a view of the wrong type makes findRequiredViewAsType fail with
 * the field's name.
 */
package com.solrefen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrefen.R;
import com.solrefen.widget.SessionView;

public class ManagerFragment_ViewBinding implements Unbinder {
  private ManagerFragment target;

  @UiThread
  public ManagerFragment_ViewBinding(ManagerFragment target, View source) {
    this.target = target;

    target.mSessionView = Utils.findRequiredViewAsType(source, R.id.session_view, "field 'mSessionView'", SessionView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_, "field 'mFlRoot'", FrameLayout.class);
    target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_ex, "field 'mTvException'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionView = null;
    target.mFlRoot = null;
    target.mTvException = null;
  }
}
