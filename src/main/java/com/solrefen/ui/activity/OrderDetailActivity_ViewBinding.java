/*
 * Looks up each view of the order detail screen by resource id and stores it in the matching field
 * of the OrderDetailActivity, then clears those fields again on unbind. The one-argument
 * constructor uses the window's decor view as the search root and passes it to the two-argument
 * constructor, which does all lookups in one pass. The binding keeps the activity in target
 * between the two calls. Unbind may run only once, since a second call finds target already null
 * and throws.
 */
package com.solrefen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrefen.R;
import com.ixravel.widget.LoadingView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set by the constructor and cleared by unbind, so null here
   * means the bindings have been released.
   */
  private OrderDetailActivity target;

  /**
   * Binds against the whole activity window, so the layout holding every id below must already be
   * inflated into that window when this runs.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source may be any view whose subtree holds all listed ids. Each lookup is required, so a
   * missing id or a view of another class stops construction with an exception naming the field
   * given in the third argument.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Lookups run in this order and assign as they go, so a failure partway through leaves the
    // earlier fields already set on the activity.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tv_account_status, "field 'tvAccountStatus'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTimes = Utils.findRequiredViewAsType(source, R.id.tv_order_times, "field 'tvOrderTimes'", TextView.class);
    target.tvVerifyTimes = Utils.findRequiredViewAsType(source, R.id.tv_verify_times, "field 'tvVerifyTimes'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPackages = Utils.findRequiredViewAsType(source, R.id.tv_packages, "field 'tvPackages'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvMemberTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_member_total_price_txt, "field 'tvMemberTotalPriceTxt'", TextView.class);
    target.tvMemberNo = Utils.findRequiredViewAsType(source, R.id.tv_member_no, "field 'tvMemberNo'", TextView.class);
    target.llMemberName = Utils.findRequiredViewAsType(source, R.id.ll_member_name, "field 'llMemberName'", LinearLayout.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvCourseTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_course_time_txt, "field 'tvCourseTimeTxt'", TextView.class);
    target.tvProjectPeople = Utils.findRequiredViewAsType(source, R.id.tv_project_people, "field 'tvProjectPeople'", TextView.class);
    target.ll_business = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'll_business'", LinearLayout.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    // The four venue rows share one pattern: a RelativeLayout container, a venue-number TextView
    // and a preset-time TextView, numbered 1 to 4, except that the first row's text views carry no
    // suffix.
    target.rlOrderVenueNo1 = Utils.findRequiredViewAsType(source, R.id.rl_order_venue_no1, "field 'rlOrderVenueNo1'", RelativeLayout.class);
    target.tvOrderVenueNo = Utils.findRequiredViewAsType(source, R.id.tv_order_venue_no, "field 'tvOrderVenueNo'", TextView.class);
    target.tvOrderPresetTime = Utils.findRequiredViewAsType(source, R.id.tv_order_preset_time, "field 'tvOrderPresetTime'", TextView.class);
    target.rlOrderVenueNo2 = Utils.findRequiredViewAsType(source, R.id.rl_order_venue_no2, "field 'rlOrderVenueNo2'", RelativeLayout.class);
    target.tvOrderVenueNo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_venue_no2, "field 'tvOrderVenueNo2'", TextView.class);
    target.tvOrderPresetTime2 = Utils.findRequiredViewAsType(source, R.id.tv_order_preset_time2, "field 'tvOrderPresetTime2'", TextView.class);
    target.rlOrderVenueNo3 = Utils.findRequiredViewAsType(source, R.id.rl_order_venue_no3, "field 'rlOrderVenueNo3'", RelativeLayout.class);
    target.tvOrderVenueNo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_venue_no3, "field 'tvOrderVenueNo3'", TextView.class);
    target.tvOrderPresetTime3 = Utils.findRequiredViewAsType(source, R.id.tv_order_preset_time3, "field 'tvOrderPresetTime3'", TextView.class);
    target.rlOrderVenueNo4 = Utils.findRequiredViewAsType(source, R.id.rl_order_venue_no4, "field 'rlOrderVenueNo4'", RelativeLayout.class);
    target.tvOrderVenueNo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_venue_no4, "field 'tvOrderVenueNo4'", TextView.class);
    target.tvOrderPresetTime4 = Utils.findRequiredViewAsType(source, R.id.tv_order_preset_time4, "field 'tvOrderPresetTime4'", TextView.class);
    // These three fields use ids (loadview, sllview, tv_refresh) that differ in form from their
    // field names, so renaming a field or an id must keep these pairs in step.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sllview, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Releases the activity's view references; a subclass overriding this must call super so these
   * fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding holds no reference to the activity once
    // this method returns.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must also be
    // added here, or the activity keeps holding that view after unbind.
    target.tvOrderType = null;
    target.tvAccountStatus = null;
    target.tvOrderNum = null;
    target.tvOrderTimes = null;
    target.tvVerifyTimes = null;
    target.tvPhoneNum = null;
    target.tvProject = null;
    target.tvDate = null;
    target.tvPackages = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
    target.tvCourseTime = null;
    target.tvOrderStatus = null;
    target.tvMemberTotalPriceTxt = null;
    target.tvMemberNo = null;
    target.llMemberName = null;
    target.tvMemberName = null;
    target.tvCourseTimeTxt = null;
    target.tvProjectPeople = null;
    target.ll_business = null;
    target.llPeople = null;
    target.rlOrderVenueNo1 = null;
    target.tvOrderVenueNo = null;
    target.tvOrderPresetTime = null;
    target.rlOrderVenueNo2 = null;
    target.tvOrderVenueNo2 = null;
    target.tvOrderPresetTime2 = null;
    target.rlOrderVenueNo3 = null;
    target.tvOrderVenueNo3 = null;
    target.tvOrderPresetTime3 = null;
    target.rlOrderVenueNo4 = null;
    target.tvOrderVenueNo4 = null;
    target.tvOrderPresetTime4 = null;
    target.loadingView = null;
    target.tvRefresh = null;
    target.scrollView = null;
  }
}
