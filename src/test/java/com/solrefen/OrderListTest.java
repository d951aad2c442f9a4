/*
 * Exercises the home screen's order list: paging to the end, opening a row's detail, the start and
 * end date pickers, sorting, and DateUtil's day labels. Date pickers are PopupWindows whose wheels
 * are found by type and set by index. A search counts as finished once the SwipeRefreshLayout
 * stops refreshing. Order counts leave out footer views, because the adapter counts them.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixravel.Looping;
import com.ixravel.ViewFinder;
import com.solrefen.bean.OrderEntry;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.OrderDetailActivity;
import com.solrefen.utils.DateUtil;
import com.solrefen.utils.KeyUtil;
import com.zennovio.lib.TimeWheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class OrderListTest extends AppTest {

    private static int count(ListView list) {
        // The adapter's count includes footers; for example, 20 orders and one footer give 21, and
        // this returns 20.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Picks a date in the popup the given date row opens. */
    private static void pick(HomeActivity home, int row, Calendar date) {
        home.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<TimeWheelView> wheels = ViewFinder.all(popup.getContentView(), TimeWheelView.class);
        // The year wheel starts at 1971, so 2025 is item 54. The month wheel is zero-based like
        // Calendar.MONTH, and item 0 of the day wheel is day 1.
        wheels.get(0).setCurrentItem(date.get(Calendar.YEAR) - 1971);
        wheels.get(1).setCurrentItem(date.get(Calendar.MONTH));
        wheels.get(2).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        // Confirming can be refused with a toast, which leaves the date label unchanged.
        ViewFinder.withText(popup.getContentView(), "确定").performClick();
    }

    private static void search(HomeActivity home, ListView list) {
        // Clears older toasts, so any toast read afterwards comes from this search.
        ShadowToast.reset();
        home.findViewById(R.id.iv_order_search).performClick();
        // Waits a fixed time first, because isRefreshing may still be false before the search
        // begins, and that would end the next wait at once.
        settle(1600);
        Looping.until(() -> !((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.rl_order)).isRefreshing());
    }

    @Test
    public void firstPageThenLoadMoreAtTheEndThenARowOpensItsDetail() {
        HomeActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.lv_order);
        assertEquals(20, count(list));

        // Scrolling to the last position loads the next page. The list then holds 28 orders and
        // its footer is removed.
        list.setSelection(list.getAdapter().getCount() - 1);
        Looping.until(() -> count(list) > 20);
        assertEquals(28, count(list));
        assertEquals(0, list.getFooterViewsCount());

        String firstId = ((OrderEntry.DataEntity) list.getAdapter().getItem(0)).getOrder_id();
        // The list has no header, so position 0 is the first order and the intent carries that
        // order's id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstId, detail.getStringExtra(KeyUtil.ORDER_ID));
    }

    @Test
    public void theDateRangeRefusesAStartAfterTheEndAndFiltersTheSearch() {
        HomeActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.lv_order);
        TextView start = (TextView) home.findViewById(R.id.tv_order_start_date);
        String startBefore = start.getText().toString();

        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow lies after the end date shown, so the pick is refused and the start label keeps
        // its text.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(home, R.id.rl_order_start_date, tomorrow);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(startBefore, start.getText().toString());

        Calendar monthAgo = Calendar.getInstance();
        // Start 40 days back, then move the same calendar to 30 days back for the end: a ten-day
        // range in which the fixture has no orders.
        monthAgo.add(Calendar.DAY_OF_MONTH, -40);
        pick(home, R.id.rl_order_start_date, monthAgo);
        monthAgo.add(Calendar.DAY_OF_MONTH, 10);
        pick(home, R.id.rl_order_end_date, monthAgo);
        assertEquals(DateUtil.getMD(monthAgo.getTimeInMillis(), "yyyy-MM-dd"),
                ((TextView) home.findViewById(R.id.tv_order_end_date)).getText().toString());
        search(home, list);
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_order_empty).getVisibility());
    }

    @Test
    public void dateLabelsCompareWholeDates() {
        // DateUtil takes seconds, so milliseconds are divided by 1000; seven days back is now
        // minus 604800.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("今天", DateUtil.getCurrentWeekOfMonth(now, true));
        assertNotEquals("今天", DateUtil.getCurrentWeekOfMonth(now - 7 * 24 * 3600, true));

        Calendar firstOfMonth = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // 14 hours before 10:00 on the first of a month is 20:00 on the previous month's last day.
        // The label must read as yesterday even though the day-of-month numbers are far apart.
        firstOfMonth.set(2026, Calendar.DECEMBER, 1, 10, 0, 0);
        long first = firstOfMonth.getTimeInMillis() / 1000;
        DateUtil.setTimeError(first - now, RuntimeEnvironment.getApplication());
        assertEquals("昨天20:00", DateUtil.getPublicTimeString(RuntimeEnvironment.getApplication(), first - 14 * 3600));
    }

    @Test
    public void sortingByBookingDateSearchesOnTheBookingDay() {
        HomeActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.lv_order);
        home.findViewById(R.id.rl_order_sort).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first sort option sets the sort label to order_time1 and closes the popup.
        popup.getContentView().findViewById(R.id.tv_pop_sort1).performClick();
        assertEquals(home.getString(R.string.order_time1), ((TextView) home.findViewById(R.id.tv_order_sort)).getText().toString());

        search(home, list);
        list.setSelection(list.getAdapter().getCount() - 1);
        // Paging still loads past the first 20 orders after sorting by booking day.
        Looping.until(() -> count(list) > 20);
        // three orders are booked for the coming days, outside the range by booking day
        assertEquals(25, count(list));
        assertTrue(popup.isShowing() == false);
    }
}
