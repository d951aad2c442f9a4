/*
 * Connects each view field of OrderFragment to its view in the given layout and clears those
 * fields again. The constructor looks up each id in source with findRequiredViewAsType, which
 * throws if a view is missing or of a different class, so the layout must contain all thirteen
 * ids. unbind nulls every field so the fragment no longer holds the views.
 */
package com.solrefen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrefen.R;
import com.ixravel.widget.pullrefresh.LvRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * Runs on the UI thread, and it must run before any fragment code touches the bound fields.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when lookup fails.
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rl_order_sort, "field 'rlSort'", RelativeLayout.class);
    target.rlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_order_start_date, "field 'rlStartDate'", RelativeLayout.class);
    target.rlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_order_end_date, "field 'rlEndDate'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_order_search, "field 'ivSearch'", ImageView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", LvRefreshLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
    target.tvsort = Utils.findRequiredViewAsType(source, R.id.tv_order_sort, "field 'tvsort'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_order_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_order_end_date, "field 'tvEndDate'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_order_sort, "field 'ivSort'", ImageView.class);
    target.ivTime1 = Utils.findRequiredViewAsType(source, R.id.iv_order_time1, "field 'ivTime1'", ImageView.class);
    target.ivTime2 = Utils.findRequiredViewAsType(source, R.id.iv_order_time2, "field 'ivTime2'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_order_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSort = null;
    target.rlStartDate = null;
    target.rlEndDate = null;
    target.ivSearch = null;
    target.rlOrder = null;
    target.lvOrder = null;
    target.tvsort = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.ivSort = null;
    target.ivTime1 = null;
    target.ivTime2 = null;
    target.tvEmpty = null;
  }
}
