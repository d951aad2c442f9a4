/*
 * Shows the details of one order fetched from the server. initViewsAndEvents reads the order id
 * from the launching intent and the business and supplier ids from preferences, then calls
 * doGetOrderInfoReq to send a get_order_info request. The reply arrives in requestSuccess, which
 * stores it in mOrderDetailEntry and calls upDateUI to fill the views, or in
 * requestError/requestException, which show a refresh prompt when nothing has been loaded yet. The
 * refresh item in the options menu sends the same request again. The loading view, the scroll view
 * that holds the details and the refresh text are shown or hidden between these steps.
 */
package com.solrefen.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.OrderDetailEntry;
import com.solrefen.ui.activity.base.BaseActivity;
import com.solrefen.utils.DateUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.StringUtil;
import com.ixravel.widget.LoadingView;

/**
 * Description 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity {


    /**
     * ButterKnife fills these fields by view id, so each id must exist in activity_order_detail.
     * The code below reads them from initViewsAndEvents and the request callbacks.
     */
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_verify_times)
    public TextView tvVerifyTimes;
    @BindView(R.id.tv_member_no)
    public TextView tvMemberNo;
    @BindView(R.id.tv_project)
    public TextView tvProject;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_order_preset_time)
    public TextView tvOrderPresetTime;
    @BindView(R.id.tv_order_venue_no)
    public TextView tvOrderVenueNo;
    @BindView(R.id.tv_order_preset_time2)
    public TextView tvOrderPresetTime2;
    @BindView(R.id.tv_order_venue_no2)
    public TextView tvOrderVenueNo2;
    @BindView(R.id.tv_order_preset_time3)
    public TextView tvOrderPresetTime3;
    @BindView(R.id.tv_order_venue_no3)
    public TextView tvOrderVenueNo3;
    @BindView(R.id.tv_order_preset_time4)
    public TextView tvOrderPresetTime4;
    @BindView(R.id.tv_order_venue_no4)
    public TextView tvOrderVenueNo4;
    @BindView(R.id.tv_order_times)
    public TextView tvOrderTimes;
    @BindView(R.id.tv_phoneNum)
    public TextView tvPhoneNum;
    @BindView(R.id.tv_account_status)
    public TextView tvAccountStatus;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    /**
     * The four rows pair with tvOrderVenueNo/tvOrderPresetTime 1 to 4, one row per goods entry.
     * They are made visible in upDateUI for order types "0" and "3".
     */
    @BindView(R.id.rl_order_venue_no1)
    public RelativeLayout rlOrderVenueNo1;
    @BindView(R.id.rl_order_venue_no2)
    public RelativeLayout rlOrderVenueNo2;
    @BindView(R.id.rl_order_venue_no3)
    public RelativeLayout rlOrderVenueNo3;
    @BindView(R.id.rl_order_venue_no4)
    public RelativeLayout rlOrderVenueNo4;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_project_people)
    public TextView tvProjectPeople;
    @BindView(R.id.tv_packages)
    public TextView tvPackages;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.ll_people)
    public LinearLayout llPeople;
    @BindView(R.id.ll_business)
    public LinearLayout ll_business;
    @BindView(R.id.tv_member_name)
    public TextView tvMemberName;
    @BindView(R.id.ll_member_name)
    public LinearLayout llMemberName;
    @BindView(R.id.tv_member_total_price_txt)
    public TextView tvMemberTotalPriceTxt;
    @BindView(R.id.tv_course_time)
    public TextView tvCourseTime;
    @BindView(R.id.tv_course_time_txt)
    public TextView tvCourseTimeTxt;
    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;
    @BindView(R.id.loadview)
    public LoadingView loadingView;
    @BindView(R.id.sllview)
    public ScrollView scrollView;

    /**
     * These start as "" rather than null, so the emptiness check in doGetOrderInfoReq has a
     * defined value before initViewsAndEvents runs.
     */
    private String orderId = "";
    private String businessId = "";
    private String suppliersId = "";
    private String mGetOrderInfoTaskId;
    /**
     * Holds the last entry that loaded successfully. A failed refresh leaves it set, and
     * requestError/requestException check it to decide whether the old details stay on screen.
     */
    private OrderDetailEntry mOrderDetailEntry;


    //获取订单详情
    private void doGetOrderInfoReq() {
        // The loading view is shown before the id check, and the early return hides it again, so
        // with a missing id only the toast remains.
        loadingView.setVisibility(View.VISIBLE);
        // A request goes out only when all three ids are non-empty. Otherwise the user gets the
        // "网络连接错误" toast and nothing is sent.
        if (StringUtil.isEmpty(orderId) || StringUtil.isEmpty(businessId) || StringUtil.isEmpty(suppliersId)) {
            showToast("网络连接错误");
            loadingView.setVisibility(View.GONE);
            return;
        }
        RequestParams params = new RequestParams();
        // The server selects the operation from "action", and the three ids identify the order
        // within its business and supplier.
        params.put("action", "get_order_info");
        params.put("order_id", orderId);
        params.put("suppliers_id", suppliersId);
        params.put("business_id", businessId);
        params.setUrlType(CommonUrl.INTERFACE);
        // Keeps the task id of the request; the response arrives later in requestSuccess,
        // requestError or requestException.
        mGetOrderInfoTaskId = requestData(params, OrderDetailEntry.class);
    }

    /**
     * Fills the detail views from mOrderDetailEntry, picking which sections to show from
     * order_type. It hides the loader and reveals the scroll view before the null check, so a
     * reply with no data still shows the empty layout.
     */
    private void upDateUI() {
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        if (null == mOrderDetailEntry || null == mOrderDetailEntry.getData()) {
            return;
        }
        OrderDetailEntry.DataEntity dataEntity = mOrderDetailEntry.getData();

        // Stays -1 when order_status is not one of "0" to "6", which leaves the status text empty.
        int orderStatus = -1;

        String order_type = dataEntity.getOrder_type();
        String order_status = dataEntity.getOrder_status();

        // "普通" stays the label for types "0", "1", "2", "4", "5", "6" and unknown types. Only "7"
        // and "3" replace it.
        tvOrderType.setText("普通");
        // Each case shows a different section. "0" and "3" use the ll_business block (amount or
        // card number, project, date), while "1" and "7" use the llPeople block filled from the
        // first goods entry.
        switch (order_type) {
            case "0":
                ll_business.setVisibility(View.VISIBLE);
                tvMemberTotalPriceTxt.setText(getString(R.string.total_money));
                tvMemberNo.setText(dataEntity.getOrder_amount());
                tvProject.setText(dataEntity.getCategory_name());
                // book_date must be a numeric string because Long.parseLong reads it before
                // DateUtil formats it as month and day.
                tvDate.setText(DateUtil.getMD(Long.parseLong(dataEntity.getBook_date()), "MM月dd日"));
                break;
            case "7":
                llPeople.setVisibility(View.VISIBLE);
                tvCourseTimeTxt.setVisibility(View.VISIBLE);
                tvCourseTime.setVisibility(View.VISIBLE);
                tvProjectPeople.setText(dataEntity.getCategory_name());
                // Both this case and case "1" read get(0), so they need at least one goods entry.
                tvPackages.setText(dataEntity.getOrder_goods_list().get(0).getGoods_name());
                tvCount.setText(dataEntity.getOrder_goods_list().get(0).getGoods_number());
                tvTotalPrice.setText(dataEntity.getOrder_amount());
                // Type "7" also shows the course start time, taken from the first entry's
                // court_start_time.
                tvCourseTime.setText(DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(0).getCourt_start_time()), "yyyy年MM月dd日 HH:mm"));
                tvOrderType.setText("课程订单");
                break;
            case "3":
                ll_business.setVisibility(View.VISIBLE);
                tvMemberName.setVisibility(View.VISIBLE);
                // For member orders the label that reads total money for type "0" becomes "会员卡号",
                // and tvMemberNo shows the card number instead of the amount.
                tvMemberTotalPriceTxt.setText("会员卡号");
                tvMemberNo.setText(dataEntity.getCard_no());
                tvMemberName.setText(dataEntity.getCard_holder());
                tvProject.setText(dataEntity.getCategory_name());
                tvDate.setText(DateUtil.getMD(Long.parseLong(dataEntity.getBook_date()), "MM月dd日"));
                llMemberName.setVisibility(View.VISIBLE);
                tvOrderType.setText("会员");
                break;
            case "1":
                llPeople.setVisibility(View.VISIBLE);
                tvProjectPeople.setText(dataEntity.getCategory_name());
                tvPackages.setText(dataEntity.getOrder_goods_list().get(0).getGoods_name());
                tvCount.setText(dataEntity.getOrder_goods_list().get(0).getGoods_number());
                tvTotalPrice.setText(dataEntity.getOrder_amount());
                break;
            case "2":
            case "4":
            case "5":
            case "6":
                break;
            // An unknown type is blanked, so the venue-row block below is skipped for it.
            default:
                order_type = "";
                break;
        }
        // Converts the status string to an int for the text switch. A value such as "9" matches
        // nothing and orderStatus stays -1.
        switch (order_status) {
            case "0":
                orderStatus = 0;
                break;
            case "1":
                orderStatus = 1;
                break;
            case "2":
                orderStatus = 2;
                break;
            case "3":
                orderStatus = 3;
                break;
            case "4":
                orderStatus = 4;
                break;
            case "5":
                orderStatus = 5;
                break;
            case "6":
                orderStatus = 6;
                break;
        }
        String orderStatusText = "";
        // For example, status "5" becomes 5, then "已退款". Status 6 gives "会员预订成功".
        switch (orderStatus) {
            case 0:
                orderStatusText = "未支付";
                break;
            case 1:
                orderStatusText = "已支付";
                break;
            case 2:
                orderStatusText = "已取消";
                break;
            case 5:
                orderStatusText = "已退款";
                break;
            case 3:
                orderStatusText = "已消费";
                break;
            case 4:
                orderStatusText = "已过期";
                break;
            case 6:
                orderStatusText = "会员预订成功";
                break;
        }
        // Venue rows are filled only for types "0" and "3". The switch has cases for indices 0 to
        // 3, so a fifth entry or later gets no row.
        if (order_type.equals("0") || order_type.equals("3")) {
            for (int i = 0; i < dataEntity.getOrder_goods_list().size(); i++) {
                switch (i) {
                    case 0://场地1 数据
                        rlOrderVenueNo1.setVisibility(View.VISIBLE);
                        // Names longer than 10 characters are cut. A 12-character name shows its
                        // first 10 characters plus "...", 13 in all.
                        if (dataEntity.getOrder_goods_list().get(i).getCourt_name().length() > 10) {
                            tvOrderVenueNo.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name().substring(0, 10) + "...");
                        } else {
                            tvOrderVenueNo.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name());
                        }
                        // Start and end times are parsed as longs and joined as "HH:mm-HH:mm". A
                        // slot from 09:00 to 10:30 shows as "09:00-10:30".
                        tvOrderPresetTime.setText(DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_start_time()), "HH:mm") + "-" + DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_end_time()), "HH:mm"));
                        break;

                    case 1://场地2 数据
                        rlOrderVenueNo2.setVisibility(View.VISIBLE);
                        if (dataEntity.getOrder_goods_list().get(i).getCourt_name().length() > 10) {
                            tvOrderVenueNo2.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name().substring(0, 10) + "...");
                        } else {
                            tvOrderVenueNo2.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name());
                        }
                        tvOrderPresetTime2.setText(DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_start_time()), "HH:mm") + "-" + DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_end_time()), "HH:mm"));
                        break;

                    case 2://场地3 数据
                        rlOrderVenueNo3.setVisibility(View.VISIBLE);
                        if (dataEntity.getOrder_goods_list().get(i).getCourt_name().length() > 10) {
                            tvOrderVenueNo3.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name().substring(0, 10) + "...");
                        } else {
                            tvOrderVenueNo3.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name());
                        }
                        tvOrderPresetTime3.setText(DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_start_time()), "HH:mm") + "-" + DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_end_time()), "HH:mm"));
                        break;

                    case 3://场地4 数据
                        rlOrderVenueNo4.setVisibility(View.VISIBLE);
                        if (dataEntity.getOrder_goods_list().get(i).getCourt_name().length() > 10) {
                            tvOrderVenueNo4.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name().substring(0, 10) + "...");
                        } else {
                            tvOrderVenueNo4.setText(dataEntity.getOrder_goods_list().get(i).getCourt_name());
                        }
                        tvOrderPresetTime4.setText(DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_start_time()), "HH:mm") + "-" + DateUtil.getMD(Long.parseLong(dataEntity.getOrder_goods_list().get(i).getCourt_end_time()), "HH:mm"));
                        break;
                }
            }
        }
        tvAccountStatus.setText(dataEntity.getAccount_status());
        tvOrderNum.setText(dataEntity.getOrder_no());
        // An empty check_time shows "未验证". Otherwise it is formatted with seconds.
        if (StringUtil.isNotEmpty(dataEntity.getCheck_time())) {
            tvVerifyTimes.setText(DateUtil.getMD(Long.parseLong(dataEntity.getCheck_time()), "yyyy年MM月dd日 HH:mm:ss"));
        } else {
            tvVerifyTimes.setText("未验证");
        }
        tvOrderTimes.setText(DateUtil.getMD(Long.parseLong(dataEntity.getAdd_time()), "yyyy年MM月dd日 HH:mm:ss"));
        // Only the phone tail is shown behind seven asterisks. A tail of "1234" displays as
        // "*******1234".
        tvPhoneNum.setText("*******" + dataEntity.getMobile_tail());
        tvOrderStatus.setText(orderStatusText);

    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        // The response is cast to OrderDetailEntry, the class that doGetOrderInfoReq passed to
        // requestData.
        mOrderDetailEntry = (OrderDetailEntry) response;
        upDateUI();
    }

    @Override
    public void requestError(String taskId, String code, BaseResponse response) {
        // If an earlier load succeeded, its details stay visible and only the loader is hidden.
        // Otherwise the scroll view gives way to the "请刷新" prompt.
        if (null == mOrderDetailEntry) {
            scrollView.setVisibility(View.GONE);
            tvRefresh.setText("请刷新");
            tvRefresh.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void requestException(String taskId, String code, BaseResponse response) {
        // Same rule as requestError, but the prompt shows the message carried by the response.
        if (null == mOrderDetailEntry) {
            scrollView.setVisibility(View.GONE);
            tvRefresh.setText(response.getMsg());
            tvRefresh.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the root layout view by its id, rlt_order_detial.
        return findViewById(R.id.rlt_order_detial);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout resource whose views the @BindView fields refer to.
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean useDynamicBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        // Dims the content behind the loading view while a request is running.
        loadingView.enabledDimBehind(true);
        // A missing extra gives null. It is turned into "", so doGetOrderInfoReq takes its
        // empty-id branch instead of sending "null".
        orderId = getIntent().getStringExtra(KeyUtil.ORDER_ID);
        if (null == orderId) {
            orderId = "";
        }
        // Both ids are read from preferences before the request, because doGetOrderInfoReq needs
        // all three ids to be set.
        businessId = PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID);
        suppliersId = PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID);
        doGetOrderInfoReq();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar.
        getMenuInflater().inflate(R.menu.menu_orderdetail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_orderde is the refresh item from menu_orderdetail.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_orderde) {
            // Hides any earlier error prompt before retrying. The scroll view stays hidden after
            // an earlier failure until a successful reply reaches upDateUI.
            tvRefresh.setVisibility(View.GONE);
            doGetOrderInfoReq();
            return true;
        }

        // Other items, such as the back button enabled by useDynamicBackButton, go to the base
        // class.
        return super.onOptionsItemSelected(item);
    }
}
