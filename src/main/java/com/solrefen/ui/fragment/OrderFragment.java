/*
 * Shows a paged, pull-to-refresh list of orders for the business, supplier and category ids kept
 * in preferences, filtered by a date range and a sort type. initViewsAndEvents wires the
 * listeners, sets the range to the seven days before today and builds the adapter. The first fetch
 * waits until the fragment is first shown; after that, refresh, load-more, the search button and
 * incoming events all go through doOrderListReq. Replies arrive in requestSuccess, requestError or
 * requestException, which share page, list and isLoading with the request side and each call
 * loadingOver first. Tapping a row opens the order detail screen with that order's id.
 */
package com.solrefen.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.OrderEntry;
import com.solrefen.ui.activity.OrderDetailActivity;
import com.solrefen.ui.adapter.CommonAdapter;
import com.solrefen.ui.adapter.ViewHolder;
import com.solrefen.ui.fragment.base.BaseFragment;
import com.solrefen.utils.DateUtil;
import com.solrefen.utils.Help;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.ixravel.eventbus.EventCenter;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.DisplayUtil;
import com.ixravel.util.ToastUtils;
import com.ixravel.widget.pullrefresh.LvRefreshLayout;
import com.ixravel.widget.pullrefresh.RefreshLayout;
import com.zennovio.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.rl_order_sort)
    public RelativeLayout rlSort;
    @BindView(R.id.rl_order_start_date)
    public RelativeLayout rlStartDate;
    @BindView(R.id.rl_order_end_date)
    public RelativeLayout rlEndDate;
    @BindView(R.id.iv_order_search)
    public ImageView ivSearch;
    @BindView(R.id.rl_order)
    public LvRefreshLayout rlOrder;
    @BindView(R.id.lv_order)
    public ListView lvOrder;
    @BindView(R.id.tv_order_sort)
    public TextView tvsort;
    @BindView(R.id.tv_order_start_date)
    public TextView tvStartDate;
    @BindView(R.id.tv_order_end_date)
    public TextView tvEndDate;
    @BindView(R.id.iv_order_sort)
    public ImageView ivSort;
    @BindView(R.id.iv_order_time1)
    public ImageView ivTime1;
    @BindView(R.id.iv_order_time2)
    public ImageView ivTime2;
    @BindView(R.id.tv_order_empty)
    public TextView tvEmpty;
    private TextView tvPopSort1;
    private TextView tvPopSort2;
    private String business_id;
    private String suppliers_id;
    private String category_id;
    private String endDate;
    private String startDate;
    /**
     * Range bounds in epoch milliseconds; both date pickers check new dates against them, and
     * doOrderListReq sends them divided by 1000 as seconds.
     */
    private long start_date;
    private long end_date;
    private PopupWindow popup;
    private View popupView;
    /**
     * Sort mode sent to the server: "1" goes with the order_time2 label set at start, "2" with
     * order_time1.
     */
    private String search_type = "1";
    private TimePopupWindow startTime;
    private TimePopupWindow endTime;
    /**
     * Lowest year offered by both date pickers; the upper bound nowYear is replaced with the
     * current year in initViewsAndEvents.
     */
    private static final int YEAR = 1971;
    private int nowYear = 2015;
    /**
     * Last accepted dates, passed to showAtLocation so each picker opens on the current selection.
     */
    private Date dateStart = null;
    private Date dateEnd = null;
    /**
     * The 1-based page to request next; load-more increments it, and a failed reply rolls it back
     * so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Backing list shared by reference with the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<OrderEntry.DataEntity> list = new ArrayList<OrderEntry.DataEntity>();
    /**
     * Set while a request is in flight; only the search button checks it, ignoring taps until
     * loadingOver clears it.
     */
    private Boolean isLoading = false;
    private CommonAdapter<OrderEntry.DataEntity> adapter;
    private String mGetOrderListTaskId;
    private OrderEntry mOrderEntry;
    /**
     * Makes the first fetch lazy: it happens the first time the fragment becomes visible, and
     * events only refetch after that.
     */
    private boolean hasInit = false;

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.rlt_order_view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!hasInit) {
                hasInit = true;
                doOrderListReq();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    protected boolean isBindEventBusHere() {

        return true;
    }

    /**
     * setDate must run before the pickers are used and before any request, because it fills
     * start_date, end_date, dateStart and dateEnd from today's date.
     */
    @Override
    protected void initViewsAndEvents() {
        rlSort.setOnClickListener(this);
        rlStartDate.setOnClickListener(this);
        rlEndDate.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        lvOrder.setOnItemClickListener(this);
        business_id = PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID);
        suppliers_id = PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID);
        category_id = PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID);
        nowYear = Integer.valueOf(DateUtil.getNowYear());
        endDate = DateUtil.getNowDate();
        tvsort.setText(getString(R.string.order_time2));
        startDate = setDate(endDate);
        tvEndDate.setText(endDate);
        tvStartDate.setText(startDate);
        startTime = new TimePopupWindow(getActivity(),
                TimePopupWindow.Type.YEAR_MONTH_DAY);// 年月日
        endTime = new TimePopupWindow(getActivity(),
                TimePopupWindow.Type.YEAR_MONTH_DAY);// 年月日

        startTime.setRange(YEAR, nowYear); // 年份范围
        endTime.setRange(YEAR, nowYear); // 年份范围
        startTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Rejects a start later than the current end and keeps the old start; an accepted
                // date only updates the range and label, and the list is not reloaded until search
                // is tapped.
                if (date.getTime() > end_date) {
                    ToastUtils.getInstance().showToast(getActivity(), "结束时间不能早于开始时间");
                } else {
                    dateStart = date;
                    start_date = date.getTime();
                    tvStartDate.setText(DateUtil.getMD(start_date, "yyyy-MM-dd"));
                    // Switches load-more off until the next successful reply decides again whether
                    // more pages exist.
                    rlOrder.haveMoreData(false);
                }
            }
        });
        endTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Mirror check: an end earlier than the current start is rejected; an end equal to
                // the start is accepted.
                if (start_date > date.getTime()) {
                    ToastUtils.getInstance().showToast(getActivity(), "结束时间不能早于开始时间");
                } else {
                    dateEnd = date;
                    end_date = date.getTime();
                    tvEndDate.setText(DateUtil.getMD(end_date, "yyyy-MM-dd"));
                    rlOrder.haveMoreData(false);
                }
            }
        });
        rlOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes requestSuccess clear the list
                // before adding rows.
                page = 1;
                doOrderListReq();
            }
        });
        rlOrder.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advances before requesting; requestError and requestException undo this if the
                // call fails.
                page++;
                doOrderListReq();
            }
        });
        setAdapter();
    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        // Stops the spinners and clears the in-flight flag first, whatever the payload holds.
        loadingOver();
        tvEmpty.setVisibility(View.GONE);
        mOrderEntry = (OrderEntry) response;
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            list.clear();
        }
        if (mOrderEntry.getData() != null && mOrderEntry.getData().size() > 0) {
            list.addAll(mOrderEntry.getData());
            adapter.notifyDataSetChanged();
            if (page == 1) {
                lvOrder.setSelection(0);
            }
            // A page size of 20 is assumed: 20 or more rows keep load-more on, while, for example,
            // 13 rows end paging.
            if (mOrderEntry.getData().size() >= 20) {
                rlOrder.haveMoreData(true);
            } else {
                rlOrder.haveMoreData(false);
            }
        } else {
            // An empty page after page 1 leaves the rows already loaded and stops paging.
            rlOrder.haveMoreData(false);
            // On page 1 the list was already cleared, so notifying shows an empty list behind the
            // empty-state text.
            if (page == 1) {
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestError(String taskId, String errorCode, BaseResponse response) {
        loadingOver();
        showToast(response.getMsg());
        // Undoes the increment from onLoad; page 1 stays at 1, so refresh and search retry the
        // first page.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void requestException(String taskId, String errorCode, BaseResponse response) {
        // Same handling as requestError.
        loadingOver();
        showToast(response.getMsg());
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_sort:
                showPopWindow();
                break;
            case R.id.rl_order_start_date:
                // The pickers open on the last accepted date; dateStart and dateEnd are first set
                // by setDate.
                startTime.showAtLocation(rlStartDate, Gravity.BOTTOM, 0, 0, dateStart);
                break;
            case R.id.rl_order_end_date:
                endTime.showAtLocation(rlEndDate, Gravity.BOTTOM, 0, 0, dateEnd);
                break;

            // Popup items only choose the sort mode; like the date pickers they do not refetch,
            // the search button does.
            case R.id.tv_pop_sort1:
                search_type = "2";
                tvsort.setText(getString(R.string.order_time1));
                popup.dismiss();
                break;
            case R.id.tv_pop_sort2:
                search_type = "1";
                tvsort.setText(getString(R.string.order_time2));
                popup.dismiss();
                break;
            case R.id.iv_order_search:
                // Ignores taps while a request is pending; the list is scrolled to the top and the
                // spinner shown at once, and the request starts 1500 ms later.
                if (!isLoading) {
                    isLoading = true;
                    page = 1;
                    lvOrder.setSelection(0);
                    rlOrder.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doOrderListReq();
                        }
                    }, 1500);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position is used directly as an index into list, which lines up only while the ListView
        // has no header views.
        bundle.putString(KeyUtil.ORDER_ID, list.get(position).getOrder_id());
        readyGo(OrderDetailActivity.class, bundle);
    }

    private void showPopWindow() {
        // The popup is built on the first tap; later taps toggle it: a showing popup is dismissed,
        // and a hidden one is shown again after both date pickers are closed.
        if (popup == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_popwindow, null);
            // Width is a third of the display width less 60; for example, a width of 1080 gives
            // (1080 - 60) / 3 = 340.
            int width = (DisplayUtil.getDisplayWidth(getActivity()) - 60) / 3;
            popup = new PopupWindow(popupView, width, WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            // A background drawable is set so that, with outside touch and focus enabled, a tap
            // outside the popup or the back key dismisses it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setFocusable(true);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            popup.update();
            tvPopSort1 = (TextView) popupView.findViewById(R.id.tv_pop_sort1);
            tvPopSort2 = (TextView) popupView.findViewById(R.id.tv_pop_sort2);
            tvPopSort1.setOnClickListener(this);
            tvPopSort2.setOnClickListener(this);
            popup.showAsDropDown(rlSort);
            ivSort.setBackgroundResource(R.mipmap.ic_order_top);
        } else if (popup.isShowing()) {
            popup.dismiss();
        } else {
            startTime.dismiss();
            endTime.dismiss();
            popup.showAsDropDown(rlSort);
            ivSort.setBackgroundResource(R.mipmap.ic_order_top);
        }
        // Registered on every call; it resets the arrow icon whenever the popup closes, whether by
        // an item tap, an outside touch or the toggle.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSort.setBackgroundResource(R.mipmap.ic_order_bottom);
            }
        });
    }

    private void setAdapter() {
        // convert runs for each visible row and may receive a recycled view, so every view it
        // hides or shows is set explicitly on each call.
        adapter = new CommonAdapter<OrderEntry.DataEntity>(getActivity(), list, R.layout.adapter_order_item) {
            @Override
            protected void convert(ViewHolder holder, OrderEntry.DataEntity entity) {
                holder.setText(R.id.tv_order_no, entity.getMobile_tail());
                holder.setText(R.id.tv_order_money, Help.toValidPriceString(entity.getOrder_amount()) + "元");
                holder.setText(R.id.tv_order_time, DateUtil.getMD(entity.getAdd_time(), "yyyy年MM月dd日 HH:mm"));
                //***********预订日期******************
                holder.setText(R.id.tv_order_date, DateUtil.getMD(entity.getBook_date(), "MM月dd日"));
                holder.setText(R.id.tv_order_status, getOrderStatus(entity.getOrder_status()));
                //***********类型5的订单不显示结算状态******************
                if (entity.getOrder_type() == 5) {
                    holder.getView(R.id.tv_order_tips).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_order_tips).setVisibility(View.VISIBLE);
                    // Any account status other than this exact string is shown with the settled
                    // label and color.
                    if (entity.getAccount_status().equals("未结算")) {
                        holder.setTextColor(R.id.tv_order_tips, R.color.text_orange);
                        holder.setText(R.id.tv_order_tips, "(未结算)");
                    } else {
                        holder.setTextColor(R.id.tv_order_tips, R.color.color_22);
                        holder.setText(R.id.tv_order_tips, "(已结算)");
                    }
                }
                //***********类型1、7的订单不显示订单时段******************
                if (entity.getOrder_type() == 1 || entity.getOrder_type() == 7) {
                    holder.getView(R.id.ll_order_session).setVisibility(View.GONE);
                    holder.getView(R.id.tv_order_type).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_order_session).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_order_type).setVisibility(View.GONE);
                }

                //***********根据订单商品显示场地信息******************
                holder.getView(R.id.ll_order_venue1).setVisibility(View.GONE);
                holder.getView(R.id.ll_order_venue2).setVisibility(View.GONE);
                holder.getView(R.id.rl_order_venue_no1).setVisibility(View.GONE);
                holder.getView(R.id.rl_order_venue_no2).setVisibility(View.GONE);
                holder.getView(R.id.rl_order_venue_no3).setVisibility(View.GONE);
                holder.getView(R.id.rl_order_venue_no4).setVisibility(View.GONE);
                //*************遍历
                String goodsText = "";
                // For types 1 and 7 each goods line ends in a newline, so goods A and B give "A
                // X1\nB X2\n", and trim later drops the last newline. Other types map index i to
                // court row i+1, and goods beyond the fourth have no row.
                for (int i = 0; i < entity.getOrder_goods_list().size(); i++) {
                    if (entity.getOrder_type() == 1) {
                        goodsText += entity.getOrder_goods_list().get(i).getGoods_name() + " X" + entity.getOrder_goods_list().get(i).getGoods_number() + "\n";
                    } else if (entity.getOrder_type() == 7) {
                        goodsText += entity.getOrder_goods_list().get(i).getGoods_name() + " X" + entity.getOrder_goods_list().get(i).getGoods_number()
                                + "  " + DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_start_time(), "HH:mm") + "-"
                                + DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_end_time(), "HH:mm") + "\n";
                    } else {
                        switch (i) {
                            case 0:
                                holder.getView(R.id.ll_order_venue1).setVisibility(View.VISIBLE);
                                holder.getView(R.id.rl_order_venue_no1).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_order_venue_no, entity.getOrder_goods_list().get(i).getCourt_name());
                                holder.setText(R.id.tv_order_preset_time, DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_start_time(), "HH:mm") + "-" +
                                        DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_end_time(), "HH:mm"));
                                break;
                            case 1:
                                holder.getView(R.id.rl_order_venue_no2).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_order_venue_no2, entity.getOrder_goods_list().get(i).getCourt_name());
                                holder.setText(R.id.tv_order_preset_time2, DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_start_time(), "HH:mm") + "-" +
                                        DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_end_time(), "HH:mm"));
                                break;
                            case 2:
                                holder.getView(R.id.ll_order_venue2).setVisibility(View.VISIBLE);
                                holder.getView(R.id.rl_order_venue_no3).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_order_venue_no3, entity.getOrder_goods_list().get(i).getCourt_name());
                                holder.setText(R.id.tv_order_preset_time3, DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_start_time(), "HH:mm") + "-" +
                                        DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_end_time(), "HH:mm"));
                                break;
                            case 3:
                                holder.getView(R.id.rl_order_venue_no4).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_order_venue_no4, entity.getOrder_goods_list().get(i).getCourt_name());
                                holder.setText(R.id.tv_order_preset_time4, DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_start_time(), "HH:mm") + "-" +
                                        DateUtil.getMD(entity.getOrder_goods_list().get(i).getCourt_end_time(), "HH:mm"));
                                break;
                        }
                    }
                }
                // For types other than 1 and 7, goodsText stays empty and tv_order_type is hidden
                // anyway.
                holder.setText(R.id.tv_order_type, goodsText.trim());
            }
        };
        lvOrder.setAdapter(adapter);
    }

    /**
     * Parses the given yyyy-MM-dd date as the range end, sets the start seven days earlier and
     * returns the start in the same format; it also writes dateEnd, end_date, start_date and
     * dateStart.
     */
    private String setDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateEnd = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        end_date = dateEnd.getTime();
        // Seven days is 1000*60*60*24*7 = 604,800,000 ms, which fits in int arithmetic before the
        // subtraction widens it to long.
        start_date = end_date - 1000 * 60 * 60 * 24 * 7;
        dateStart = new Date(start_date);
        date = DateUtil.getMD(start_date, "yyyy-MM-dd");
        return date;
    }

    /**
     * Builds the request from the current fields; page 1 shows the refresh spinner, while later
     * pages rely on the load-more indicator.
     */
    private void doOrderListReq() {
        if (page == 1) {
            rlOrder.setRefreshing(true);
        }
        isLoading = true;
        RequestParams params = new RequestParams();
        params.put("action", "get_order_list");
        params.put("suppliers_id", suppliers_id);
        params.put("business_id", business_id);
        // Milliseconds to seconds, so 1,500,000,000,000 ms is sent as "1500000000".
        params.put("start_date", start_date / 1000 + "");
        params.put("end_date", end_date / 1000 + "");
        params.put("category_id", category_id);
        params.put("search_type", search_type);
        params.put("page", page + "");
        params.setUrlType(CommonUrl.INTERFACE);
        params.setToastErrorMsg(false);
        // The reply comes back through requestSuccess, requestError or requestException.
        mGetOrderListTaskId = requestData(params, OrderEntry.class);
    }

    /**
     * Called by all three reply callbacks to reset the load-more and refresh indicators and the
     * isLoading flag.
     */
    public void loadingOver() {
        isLoading = false;
        rlOrder.setLoading(false);
        rlOrder.setRefreshing(false);
    }

    /**
     * Any event reloads the ids from preferences, so a change of business, supplier or category
     * takes effect; the list is refetched from page 1 only after the initial load.
     */
    @Override
    protected void eventComing(EventCenter eventCenter) {
        super.eventComing(eventCenter);
        business_id = PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID);
        suppliers_id = PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID);
        category_id = PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID);
        if (hasInit) {
            page = 1;
            doOrderListReq();
        }
    }

    /**
     * Maps status codes 0 to 6 to display labels; any other code yields an empty string.
     */
    public String getOrderStatus(int num) {
        String order_status = "";
        switch (num) {
            case 0:
                order_status = "未支付";
                break;
            case 1:
                order_status = "已支付";
                break;
            case 2:
                order_status = "已取消";
                break;
            case 3:
                order_status = "已消费";
                break;
            case 4:
                order_status = "已过期";
                break;
            case 5:
                order_status = "已退款";
                break;
            case 6:
                order_status = "会员预订";
                break;
            default:
                break;
        }
        return order_status;
    }
}
