/*
 * Shows a booking grid with one row per court and one column per hour slot, along with a date
 * strip, a frozen court-name column and a frozen hour header that follow the grid as it scrolls, a
 * strip of picked slots, and a submit button. setData takes a booking response and parses each
 * court's comma-packed slot strings. It aligns those slots to the hour list, then builds the hour
 * header, the court column and the grid, in that order, reusing grid cells after the first build.
 * Tapping a free cell toggles it in a shared selection list, which also drives per-court and
 * per-hour-label counters that color the headers. Other statuses open order detail, request an
 * unlock or show a toast, and results leave through OnSessionViewListener.
 */
package com.solrefen.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrefen.R;
import com.solrefen.bean.BookingGoodsEntry;
import com.solrefen.bean.GetVenueBookingDateDataGoods;
import com.solrefen.bean.OrderTextViewCount;
import com.solrefen.bean.SimpleOrderItem;
import com.solrefen.ui.activity.OrderDetailActivity;
import com.solrefen.utils.DateUtil;
import com.solrefen.utils.KeyUtil;
import com.ixravel.util.DisplayUtil;
import com.ixravel.util.Func;
import com.ixravel.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定场控件
 */
public class SessionView extends RelativeLayout {
    private Context mContext;
    private LoadingView ldv;
    private LinearLayout llt_date, llt_place_num, llt_data, llt_time,
            llt_selected, llt_to_select, llt_label;
    /**
     * Only csv_data takes touches; sv_time and csv_place_num move only when the listeners in
     * setListener drive them from csv_data.
     */
    private CustomScrollView sv_time, csv_place_num, csv_data;
    private HorizontalScrollView hsv_selected;
    private Button btn_submit;

    /**
     * Day values passed to DateUtil for labels. They are replaced only when a response carries a
     * non-empty date list.
     */
    private List<Long> mDateList = new ArrayList<>();
    /**
     * Hour labels that define the grid columns; the header shows one label more than this list
     * holds, to close the last slot.
     */
    private List<String> mHourList = new ArrayList<>();

    /**
     * Stays 0 in the layout editor preview, because the display width is read only outside edit
     * mode, so every size derived from it is 0 there too.
     */
    private int width = 0;//屏幕宽

    /**
     * Cells are square at 2/15 of the screen width; for example a 1080 px width gives 1080*2/15 =
     * 144 px.
     */
    private int item_w = 0;//每一次场的宽
    private int item_h = 0;//每一次场的高

    /**
     * viewList, tv_xqList and tv_dateList are parallel by date index and are rebuilt together in
     * initWeekDate.
     */
    private List<RelativeLayout> viewList = new ArrayList<>();//日期项
    private List<TextView> tv_xqList = new ArrayList<>();
    private List<TextView> tv_dateList = new ArrayList<>();

    /**
     * False until the first grid build; after it, initDataView reuses cached row layouts and cells
     * instead of inflating new ones.
     */
    private boolean isCreateData = false;
    /**
     * Every row layout createLinearLayout has made; row i of a later build reuses entry i.
     */
    private List<LinearLayout> lltViewList = new ArrayList<>();
    /**
     * Every grid cell ever created, in row-major order at index hour_size*row + column; choose and
     * remove find a cell's view through this index.
     */
    private List<TextView> dataViewList = new ArrayList<>();

    /**
     * One bean per court, each with exactly one ItemBean per hour in mHourList, so [row][column]
     * lookups match the grid cells.
     */
    private List<GetVenueBookingDateDataGoods> mCourseList = new ArrayList<>();
    /**
     * Set to the tapped date's index by the date strip's click handler.
     */
    private int selectIndex = 0;

    /**
     * Slots picked in tap order. Submit reads their goods ids, and remove finds entries by their
     * row-column id.
     */
    private ArrayList<SimpleOrderItem> mSimpleOrderItem = new ArrayList<>();
    /**
     * Searched by goods id in goToDetailActivity to find the order id.
     */
    private ArrayList<BookingGoodsEntry.DataEntity.OrderListEntity> mOrderList = new ArrayList<>();//订单数据列表
    /**
     * Searched by goods id when a locked cell is tapped, to report the lock holder.
     */
    private ArrayList<BookingGoodsEntry.DataEntity.LockListEntity> mLockList = new ArrayList<>();//加锁数据列表
    private String mBookDate = "";

    /**
     * Column count copied from mHourList.size() by setData; used as the row stride into
     * dataViewList.
     */
    int hour_size = 0;
    /**
     * Counts of selected cells touching each court label and each hour label; a label stays
     * highlighted while its count is above zero.
     */
    private List<OrderTextViewCount> placeCountViewList = new ArrayList<>();
    private List<OrderTextViewCount> timeCountViewList = new ArrayList<>();

    public SessionView(Context context) {
        super(context);
        initView(context);
    }

    public SessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout, sizes cells from the screen width, finds the child views, then wires
     * the scroll and click listeners, which need those views to exist.
     */
    private void initView(Context context) {
        mContext = context;
        if (!isInEditMode()) {
            width = DisplayUtil.getDisplayWidth(context);
        }
        // Height equals width, and the court labels and header use these same sizes, so rows and
        // columns line up with their labels.
        item_w = width*2/15;
        item_h = item_w;
        LayoutInflater.from(context).inflate(R.layout.view_session, this);
        csv_place_num = (CustomScrollView) findViewById(R.id.csv_place_num);
        csv_data = (CustomScrollView) findViewById(R.id.csv_data);
        sv_time = (CustomScrollView) findViewById(R.id.sv_time);
        llt_date = (LinearLayout) findViewById(R.id.llt_date);
        llt_place_num = (LinearLayout) findViewById(R.id.llt_place_num);
        llt_data = (LinearLayout) findViewById(R.id.llt_data);
        llt_time = (LinearLayout) findViewById(R.id.llt_time);
        llt_to_select = (LinearLayout) findViewById(R.id.llt_to_select);
        llt_label = (LinearLayout) findViewById(R.id.llt_label);
        llt_selected = (LinearLayout) findViewById(R.id.llt_selected);
        hsv_selected = (HorizontalScrollView) findViewById(R.id.hsv_selected);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Shifts the hour header right by half a cell, so each label sits over a boundary between
        // columns instead of over a column.
        lp.setMargins(item_w / 2, 0, 0, 0);
        llt_time.setLayoutParams(lp);
        ldv = (LoadingView) findViewById(R.id.lv_session);
        ldv.enabledDimBehind(true);
        setListener();
    }

    private void setListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected goods ids with commas and then drops the final comma; for
                // example ids 12 and 15 give "12,15," and then "12,15". An empty selection gives
                // "".
                StringBuilder sb_goods_id = new StringBuilder();
                for (int i = 0; i < mSimpleOrderItem.size(); i++) {
                    sb_goods_id.append(mSimpleOrderItem.get(i).getGoodsId());
                    sb_goods_id.append(",");
                }
                //去掉末尾的逗号
                String params_goods_id = sb_goods_id.length() > 0
                        ? sb_goods_id.toString().substring(0, sb_goods_id.toString().length() - 1)
                        : "";

                if (mOnSessionViewListener != null) {
                    mOnSessionViewListener.onSubmitClick(params_goods_id);
                }
            }
        });
        //禁止touch事件
        sv_time.setTouchEnable(false);
        // Scrolling therefore starts only in the grid, and the two followers never drift from it
        // on their own.
        csv_place_num.setTouchEnable(false);
        //惯性滑动动画结束事件监听
        csv_data.setAbortAnimationListener(new CustomScrollView.AbortAnimationListener() {
            @Override
            public void abortAnimation() {
                // When the grid's coasting animation ends, the followers are stopped too, so they
                // halt at the same point.
                sv_time.setAbortAnimateStop();
                csv_place_num.setAbortAnimateStop();
            }
        });
        //同步滑动
        csv_data.setScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void scrollTo(int position_x, int position_y) {
                // Only the vertical offset goes to the court column, keeping each court name
                // beside its row.
                csv_place_num.scrollTo(0, position_y);
            }
        });

        //接收触摸事件后监听
        csv_data.setFlingListener(new CustomScrollView.FlingListener() {
            @Override
            public void flingListener(int velocityX, int velocityY) {
                // Passes the grid's fling velocity to both followers so they keep coasting along
                // with it.
                sv_time.fling(velocityX, velocityY);
                csv_place_num.fling(velocityX, velocityY);
            }
        });

        //滑动监听事件
        csv_data.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Only the horizontal offset goes to the hour header, keeping each label over its
                // column.
                sv_time.scrollTo(x, 0);
            }
        });
    }

    /**
     * 刷新视图
     *
     * @param bookDate 用户选择的预定日期
     */
    public void setData(BookingGoodsEntry.DataEntity data, String bookDate) {
        // Stored only; initWeekDate picks the highlighted date from data.getBook_date(), not from
        // this argument.
        mBookDate = bookDate;
        // An empty date list leaves the current strip and mDateList untouched.
        if (data.getDate_list().size() > 0) {
            mDateList.clear();
            mDateList.addAll(data.getDate_list());
            initWeekDate(data);//周月
        }
        // Order and lock lists are replaced on every call, even when the grid is not rebuilt.
        mOrderList.clear();
        mOrderList.addAll(data.getOrder_list());
        mLockList.clear();
        mLockList.addAll(data.getLock_list());
        // The grid is rebuilt only if both goods and hours are present. This also guarantees that
        // initTimeView's closing label has a previous hour to read.
        if (data.getGoods_list().size() > 0 && data.getHour_list().size() > 0) {//新的数据

            mHourList.clear();

            mCourseList.clear();
            mHourList.addAll(data.getHour_list());
            for (int i = 0; i < data.getGoods_list().size(); i++) {
                // Parses each court's raw slot strings into beans before they are aligned to the
                // hour columns.
                data.getGoods_list().get(i).setItemBean(stringToItemBean(data.getGoods_list().get(i).getItems()));
            }

            for (int i = 0; i < data.getGoods_list().size(); i++) {//行
                GetVenueBookingDateDataGoods bean = new GetVenueBookingDateDataGoods();//实体
                bean.setCourse_id(data.getGoods_list().get(i).getCourse_id());
                bean.setCourse_name(data.getGoods_list().get(i).getCourse_name());
                List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> list = new ArrayList<>();

                for (int j = 0; j < mHourList.size(); j++) {//每个列
                    BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean itemBean = new BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean();
                    boolean flag = false;
                    for (int k = 0; k < data.getGoods_list().get(i).getItemBean().size(); k++) {
                        // Matches slots to columns by exact hour string. If two slots share an
                        // hour, the later one overwrites the earlier, because the loop does not
                        // stop on a match.
                        if (mHourList.get(j).equals(data.getGoods_list().get(i).getItemBean().get(k).getHour())) {

                            itemBean.setGoods_id(data.getGoods_list().get(i).getItemBean().get(k).getGoods_id());
                            itemBean.setPhone(data.getGoods_list().get(i).getItemBean().get(k).getPhone());
                            itemBean.setHour(data.getGoods_list().get(i).getItemBean().get(k).getHour());
                            itemBean.setStatus(data.getGoods_list().get(i).getItemBean().get(k).getStatus());
                            itemBean.setSelect(data.getGoods_list().get(i).getItemBean().get(k).isSelect());
                            flag = true;
                        }
                    }
                    // A column with no slot gets empty fields and value false, which initDataView
                    // draws as a blank white cell; tapping it does nothing because its status is
                    // "".
                    if (!flag) {
                        itemBean.setGoods_id("");
                        itemBean.setPhone("");
                        itemBean.setHour("");
                        itemBean.setStatus("");
                        itemBean.setSelect(false);
                    }
                    itemBean.setValue(flag);
                    list.add(itemBean);
                }
                bean.setItemBean(list);
                mCourseList.add(bean);
            }

            // Must be set before initDataView, which uses it as the cell stride. The three
            // builders run header, courts, then grid.
            hour_size = mHourList.size();
            initTimeView();
            initPlaceView(data);
            initDataView();
            if (!isCreateData) {//重用数据
                // From now on, initDataView reuses cached views.
                isCreateData = true;//第一次创建data视图后
            }
        }
    }

    private OnSessionViewListener mOnSessionViewListener;

    public void setOnSessionViewListener(OnSessionViewListener listener) {
        mOnSessionViewListener = listener;
    }

    /**
     * Callbacks to the host: the tapped date index, the comma-joined goods ids on submit, and a
     * tapped locked slot with the lock holder's name and phone.
     */
    public interface OnSessionViewListener {
        void onDateClick(int position);

        void onSubmitClick(String separatedByComma);

        void onUnLock(String goodsId, String name, String phone);
    }

    /**
     * 初始化周、月
     */
    private void initWeekDate(BookingGoodsEntry.DataEntity data) {
        // Rebuilds the strip from scratch, clearing the parallel view lists so their indices
        // restart at 0.
        llt_date.removeAllViews();
        viewList.clear();
        tv_xqList.clear();
        tv_dateList.clear();
        for (int i = 0; i < mDateList.size(); i++) {

            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.order_detail_item, null);
            relativeLayout.setPadding(10, 0, 10, 0);
            TextView tv_xq = (TextView) relativeLayout.findViewById(R.id.tv_xq);
            TextView tv_date = (TextView) relativeLayout.findViewById(R.id.tv_date);
            // The first date is always labeled today (今天), whatever its value; later dates get a
            // weekday label from DateUtil.
            if (i == 0) {
                tv_xq.setText("今天");
            } else {
                tv_xq.setText(DateUtil.getCurrentWeekOfMonth(mDateList.get(i)));
            }
            tv_date.setText(DateUtil.getMD(mDateList.get(i), "M月dd日"));

            // The highlighted tile is chosen by comparing month-day strings, so the year plays no
            // part in the match.
            if (DateUtil.getMD(mDateList.get(i), "M月dd日").equals(DateUtil.getMD(data.getBook_date(), "M月dd日"))) {
                relativeLayout.setBackgroundResource(R.drawable.selector_order_title_green_bg);
                tv_xq.setTextColor(mContext.getResources().getColor(R.color.green_week));
                tv_date.setTextColor(mContext.getResources().getColor(R.color.green_week));
            } else {
                relativeLayout.setBackgroundResource(R.drawable.selector_order_title_gray_bg);
                tv_xq.setTextColor(mContext.getResources().getColor(R.color.color_63));
                tv_date.setTextColor(mContext.getResources().getColor(R.color.color_93));
            }

            tv_xqList.add(tv_xq);
            tv_dateList.add(tv_date);
            // Captures the loop index in its own variable so each click handler keeps its tile's
            // position.
            int index = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSessionViewListener != null) {
                        mOnSessionViewListener.onDateClick(index);
                    }
                    // A date tap empties the selection list and moves the green highlight to the
                    // tapped tile; the grid itself changes only when the host calls setData again.
                    mSimpleOrderItem.clear();
                    selectIndex = index;
                    for (int i = 0; i < viewList.size(); i++) {
                        if (i == index) {
                            viewList.get(i).setBackgroundResource(R.drawable.selector_order_title_green_bg);
                            tv_xqList.get(i).setTextColor(getResources().getColor(R.color.green_week));
                            tv_dateList.get(i).setTextColor(getResources().getColor(R.color.green_week));
                        } else {
                            viewList.get(i).setBackgroundResource(R.drawable.selector_order_title_gray_bg);
                            tv_xqList.get(i).setTextColor(getResources().getColor(R.color.color_63));
                            tv_dateList.get(i).setTextColor(getResources().getColor(R.color.color_93));
                        }
                    }

                }
            });
            // Tile size scales with the screen; 1080 px gives 1080*15/64 = 253 by 1080*9/64 = 151.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width * 15 / 64, width * 9 / 64);
            relativeLayout.setLayoutParams(layoutParams);
            llt_date.addView(relativeLayout);
            viewList.add(relativeLayout);
        }
    }

    /**
     * 创建时间轴
     */
    private void initTimeView() {
        llt_time.removeAllViews();
        timeCountViewList.clear();
        // Builds hour_size + 1 labels, so a slot at column y runs from label y to label y + 1.
        for (int i = 0; i < mHourList.size() + 1; i++) {
            LinearLayout lt = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.business_order_time_item, null);
            TextView tv = (TextView) lt.findViewById(R.id.tv_time);
            // The extra last label is the end of the final slot, computed as one hour after the
            // last hour string.
            if (i == mHourList.size()) {
                String str = "-";
                if (mHourList.get(i - 1).contains(":")) {
                    String[] split = mHourList.get(i - 1).split(":");
                    try {
                        // "21:30" gives "22:30" and "23:00" wraps to "0:00" without padding. Hours
                        // above 23 are left as they are. A non-numeric hour or a missing minutes
                        // part throws inside the try, so the label stays "-", as it does when
                        // there is no colon.
                        int hours = Integer.valueOf(split[0]);
                        if (hours < 23) {
                            hours += 1;
                        } else if (hours == 23) {
                            hours = 0;
                        }
                        if (split[1] != null) {
                            str = hours + ":" + split[1];
                        } else {
                            str = hours + ":00";
                        }
                    } catch (Exception e) {

                    }
                }
                tv.setText(str);
            } else {
                tv.setText(mHourList.get(i));
            }
            // Header labels are one cell wide and half a cell high, with the same 5 px right gap
            // as grid cells so the columns stay aligned.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_w, item_w / 2);
            layoutParams.setMargins(0, 0, 5, 0);
            lt.setLayoutParams(layoutParams);
            llt_time.addView(lt);

            // Each label gets a counter starting at 0, which setTimeColor adjusts as slots are
            // picked and dropped.
            OrderTextViewCount orderTextViewCount = new OrderTextViewCount();
            orderTextViewCount.setView(tv);
            orderTextViewCount.setCount(0);
            timeCountViewList.add(orderTextViewCount);

        }
    }

    /**
     * 创建场
     */
    private void initPlaceView(BookingGoodsEntry.DataEntity data) {
        llt_place_num.removeAllViews();
        placeCountViewList.clear();
        // Court labels follow goods-list order, which is also the row order of mCourseList, so
        // label i names grid row i.
        for (int i = 0; i < data.getGoods_list().size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.business_order_place_item, null);
            tv.setText(data.getGoods_list().get(i).getCourse_name());
            // Label height matches a cell and the 5 px bottom gap matches a row's margin, keeping
            // names level with rows.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_w, item_h);
            layoutParams.setMargins(0, 0, 0, 5);
            tv.setLayoutParams(layoutParams);
            llt_place_num.addView(tv);

            OrderTextViewCount orderTextViewCount = new OrderTextViewCount();
            orderTextViewCount.setView(tv);
            orderTextViewCount.setCount(0);
            placeCountViewList.add(orderTextViewCount);

        }

    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        // Detaches cached cells from their old rows first, since a view can have only one parent
        // and re-adding it would otherwise fail.
        for (int i = 0; i < lltViewList.size(); i++) {//每层下次刷新时清除
            lltViewList.get(i).removeAllViews();
        }
        llt_data.removeAllViews();//清除横行

        for (int i = 0; i < mCourseList.size(); i++) {
            LinearLayout lt = null;
            // After the first build, existing rows are reused by index, and rows beyond the cache
            // are created and appended to it.
            if (isCreateData && i < lltViewList.size()) {//优化，
                lt = lltViewList.get(i);
            } else {
                lt = createLinearLayout();
            }

            for (int j = 0; j < hour_size; j++) {
                TextView tv = null;
                // A cell is reused only when its row-major index falls inside the cache, for
                // example row 2 column 3 with 8 hours is index 19.
                if (isCreateData && hour_size * i + j < dataViewList.size()) {//优化，
                    tv = dataViewList.get(hour_size * i + j);
                } else {
                    tv = createTextView();
                }
                // Resets the text color, because choose may have left a reused cell in the primary
                // color.
                tv.setTextColor(getResources().getColor(R.color.white));
                if (mCourseList.get(i).getItemBean().get(j).isValue()) {
                    String status = mCourseList.get(i).getItemBean().get(j).getStatus();
                    // Status "0" is a free gray cell, "1" is blue marked 锁, "2" is orange showing
                    // the phone, "3" is orange and blank, "4" is blue marked VIP; any other status
                    // is gray and blank.
                    if (status != null && status.equals("0")) {
                        tv.setBackgroundResource(R.drawable.btn_gray_select_place_corner);
                        tv.setText("");
                    } else if (status != null && status.equals("1")) {
                        tv.setBackgroundResource(R.drawable.btn_blue_select_place_corner);
                        tv.setText("锁");
                    } else if (status != null && status.equals("2")) {
                        tv.setBackgroundResource(R.drawable.btn_orange_select_place_corner);
                        tv.setText(mCourseList.get(i).getItemBean().get(j).getPhone());
                    } else if (status != null && status.equals("3")) {
                        tv.setBackgroundResource(R.drawable.btn_orange_select_place_corner);
                        tv.setText("");
                    } else if (status != null && status.equals("4")) {
                        tv.setBackgroundResource(R.drawable.btn_blue_select_place_corner);
                        tv.setText("VIP");
                    } else {
                        tv.setBackgroundResource(R.drawable.btn_gray_select_place_corner);
                        tv.setText("");
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.bg_write);
                    tv.setText("");
                }

                // Only newly created cells are appended, which keeps index hour_size*row + column
                // pointing at the right view.
                if (!isCreateData || hour_size * i + j >= dataViewList.size()) {
                    dataViewList.add(tv);
                }

                // A fresh listener each build binds the cell to its current row and column.
                tv.setOnClickListener(new MyOnItemClickListener(i, j));
                lt.addView(tv);
            }
            try {
                // If adding the row throws, the user sees an error toast and the build continues
                // with the next row.
                llt_data.addView(lt);
            } catch (Exception e) {
                Func.toast(mContext, "数据出错！麻烦亲向示例平台反映情况，我们将及时处理！");
            }
        }
        // Hides the loading overlay once the grid is built.
        showProgress(false);

    }

    /**
     * 创建行视图
     */
    private LinearLayout createLinearLayout() {
        // Creates an empty horizontal row and records it in lltViewList so later builds can reuse
        // it.
        LinearLayout lt = new LinearLayout(mContext);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 5);
        lt.setLayoutParams(layoutParams);
        lltViewList.add(lt);
        return lt;
    }

    /**
     * 创建预约场TextView
     */
    private TextView createTextView() {
        // Creates one square cell with a 5 px right gap; the caller decides whether to cache it.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.business_order_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_w, item_h);
        layoutParams.setMargins(0, 0, 5, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * x_ is the court row and y_ the hour column, both indices into mCourseList.
     */
    class MyOnItemClickListener implements View.OnClickListener {
        int x_, y_;

        MyOnItemClickListener(int x, int y) {
            x_ = x;
            y_ = y;
        }

        @Override
        public void onClick(View v) {

            String status = mCourseList.get(x_).getItemBean().get(y_).getStatus();
            String goods_id = mCourseList.get(x_).getItemBean().get(y_).getGoods_id();
            // A free slot toggles: unselected goes to choose, selected goes to remove.
            if (status != null && status.equals("0")) {
                if (!mCourseList.get(x_).getItemBean().get(y_).isSelect()) {
                    choose(x_, y_);
                } else {
                    remove(x_, y_);
                }
            } else if (status != null && status.equals("1")) {
                String name = "";
                String phone = "";
                // Looks up the lock holder by goods id, keeping the last match; if none matches,
                // name and phone stay "".
                for (int i = 0; i < mLockList.size(); i++) {
                    if (goods_id.equals(mLockList.get(i).getGoods_id())) {
                        name = mLockList.get(i).getName();
                        phone = mLockList.get(i).getPhone();
                    }
                }
                if (mOnSessionViewListener != null) {
                    mOnSessionViewListener.onUnLock(goods_id, name, phone);
                }
            } else if (status != null && status.equals("2")) {
                // Booked ("2") and VIP ("4") slots both open order detail for the matching order.
                goToDetailActivity(goods_id);
            } else if (status != null && status.equals("3")) {
                // Status "3" only shows a paying (付款中) toast.
                Func.toast(mContext, "付款中");
            } else if (status != null && status.equals("4")) {
                goToDetailActivity(goods_id);
            }


        }
    }

    /**
     * Each string must split into exactly four comma fields: goods id, hour, phone, status. For
     * example "88,09:00,,1" keeps its empty phone, but "88,09:00,138," splits into three fields
     * because trailing empties are dropped, so it gets all-empty fields.
     */
    private List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> stringToItemBean(List<String> items) {
        List<BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean itemBean = new BookingGoodsEntry.DataEntity.GoodsListEntity.ItemBean();
            String[] split = items.get(i).split(",");
            if (split.length == 4) {
                itemBean.setGoods_id(split[0]);
                itemBean.setHour(split[1]);
                itemBean.setPhone(split[2]);
                itemBean.setStatus(split[3]);
            } else {
                itemBean.setGoods_id("");
                itemBean.setPhone("");
                itemBean.setHour("");
                itemBean.setStatus("");
            }
            list.add(itemBean);
        }
        return list;
    }

    /**
     * 跳转详情界面操作
     */
    private void goToDetailActivity(String goodsId) {
        // Keeps the last order whose goods id matches. With no match, an empty order id is sent to
        // OrderDetailActivity.
        String orderId = "";
        for (int i = 0; i < mOrderList.size(); i++) {
            if (goodsId.equals(mOrderList.get(i).getGoods_id())) {
                orderId = mOrderList.get(i).getOrder_id();
            }
        }
        Intent intentItem = new Intent(mContext, OrderDetailActivity.class);
        intentItem.putExtra(KeyUtil.ORDER_ID, orderId);
        mContext.startActivity(intentItem);
    }

    /**
     * 移除选中的状态
     */
    private void remove(int x, int y) {
        // Finds the cell view by its row-major index and restores its free look.
        int position = hour_size * x + y;
        TextView textView = dataViewList.get(position);
        textView.setBackgroundResource(R.drawable.btn_gray_select_place_corner);
        textView.setText("");
        mCourseList.get(x).getItemBean().get(y).setSelect(false);

        // The id must be built exactly as in choose. Row 1 column 2 gives "1-3" and row 2 column 1
        // gives "2-3", so each cell's id is distinct.
        String item_id = x + "-" + (x + y);
        if (mSimpleOrderItem.size() > 0) {
            for (int i = 0; i < mSimpleOrderItem.size(); i++) {
                if (mSimpleOrderItem.get(i).getId().equals(item_id)) {
                    mSimpleOrderItem.remove(i);
                }
            }
        }
        // Refreshes the picked strip, then lowers the counters that choose raised.
        setSelected(mSimpleOrderItem);
        setPlaceColor(x, -1);
        setTimeColor(y, -1);


    }

    /**
     * 选中状态
     */
    private void choose(int x, int y) {
        // Raises the counters for this court label and both hour labels around the slot before
        // marking the cell.
        setPlaceColor(x, 1);
        setTimeColor(y, 1);

        int position = hour_size * x + y;
        TextView textView = dataViewList.get(position);
        textView.setBackgroundResource(R.drawable.btn_gray_select_place_blue_side_corner);
        textView.setText("✓");
        textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        mCourseList.get(x).getItemBean().get(y).setSelect(true);
        SimpleOrderItem simple = new SimpleOrderItem();
        simple.setId(x + "-" + (x + y));
        simple.setCourtName(mCourseList.get(x).getCourse_name());
        // Start and end come from header labels y and y + 1. With hours 08:00 and 09:00, column 1
        // gives 09:00 to the computed 10:00.
        simple.setStartTime(timeCountViewList.get(y).getView().getText().toString());
        simple.setEndTime(timeCountViewList.get(y + 1).getView().getText().toString());
        simple.setPhone(mCourseList.get(x).getItemBean().get(y).getPhone());
        simple.setGoodsId(mCourseList.get(x).getItemBean().get(y).getGoods_id());
        mSimpleOrderItem.add(simple);
        setSelected(mSimpleOrderItem);
    }

    /**
     * 设置选项部分
     */
    private void setSelected(List<SimpleOrderItem> list) {
        // An empty list hides the picked strip and shows the label instead; otherwise the chips
        // are rebuilt from the whole list.
        if (list.size() > 0) {
            llt_to_select.setVisibility(VISIBLE);
            llt_label.setVisibility(GONE);
            llt_selected.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                LinearLayout lt = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.business_order_selected_item, null);
                TextView tv_time = (TextView) lt.findViewById(R.id.tv_time);
                TextView tv_place = (TextView) lt.findViewById(R.id.tv_place);
                tv_time.setText(list.get(i).getStartTime() + "-" + list.get(i).getEndTime());
                tv_place.setText(list.get(i).getCourtName());
                // Chip width is 11/50 of the screen; 1080 px gives 237.
                int item_W = DisplayUtil.getDisplayWidth(mContext) * 11 / 50;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_W, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 10, 0);
                lt.setLayoutParams(layoutParams);
                llt_selected.addView(lt);
            }
        } else {
            llt_to_select.setVisibility(GONE);
            llt_label.setVisibility(VISIBLE);
        }


    }

    /**
     * Shows or hides the loading overlay; initDataView hides it after each grid build.
     */
    public void showProgress(boolean show) {
        if (show) {
            ldv.setVisibility(VISIBLE);
        } else {
            ldv.setVisibility(GONE);
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the selection list and shows the label in place of the picked strip.
        mSimpleOrderItem.clear();
        llt_to_select.setVisibility(GONE);
        llt_label.setVisibility(VISIBLE);
    }

    /**
     * 设置场选中状态
     */
    private void setPlaceColor(int position, int value) {
        // A positive value adds to the count and highlights the label; otherwise the value is
        // added and the label turns gray once the count reaches 0. For example, two picks in a row
        // give 2, and dropping one leaves 1 and keeps the highlight.
        if (value > 0) {
            int count = placeCountViewList.get(position).getCount();
            placeCountViewList.get(position).setCount(count + value);
            placeCountViewList.get(position).getView().setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            int count = placeCountViewList.get(position).getCount() + value;
            placeCountViewList.get(position).setCount(count);
            if (count <= 0) {
                placeCountViewList.get(position).getView().setTextColor(getResources().getColor(R.color.color_63));
            }
        }
    }

    /**
     * 设置时间选中状态
     */
    private void setTimeColor(int position, int value) {
        if (value > 0) {

            // A slot touches two hour labels, so both counters change. For example, picking
            // columns 0 and 1 gives label 1 a count of 2; dropping column 0 grays label 0 but
            // leaves label 1 highlighted at 1.
            int count = timeCountViewList.get(position).getCount();
            int count2 = timeCountViewList.get(position + 1).getCount();
            timeCountViewList.get(position).setCount(count + value);
            timeCountViewList.get(position + 1).setCount(count2 + value);
            timeCountViewList.get(position).getView().setTextColor(getResources().getColor(R.color.colorPrimary));
            timeCountViewList.get(position + 1).getView().setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Decrements both boundary counters and grays each label separately once its own count
            // falls to 0 or below.
            int count = timeCountViewList.get(position).getCount() + value;
            int count2 = timeCountViewList.get(position + 1).getCount() + value;
            timeCountViewList.get(position).setCount(count);
            timeCountViewList.get(position + 1).setCount(count2);
            if (count <= 0) {
                timeCountViewList.get(position).getView().setTextColor(getResources().getColor(R.color.color_63));
            }
            if (count2 <= 0) {
                timeCountViewList.get(position + 1).getView().setTextColor(getResources().getColor(R.color.color_63));
            }
        }

    }

}
