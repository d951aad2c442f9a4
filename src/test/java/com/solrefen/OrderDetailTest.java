/*
 * Opens OrderDetailActivity for a given order id after a real login, then checks which fields it
 * shows for court, member, course and unknown orders. open waits until the loading view is gone,
 * and the tests then read the activity's view fields directly.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixravel.Looping;
import com.solrefen.ui.activity.OrderDetailActivity;
import com.solrefen.utils.KeyUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailTest extends AppTest {

    private static OrderDetailActivity open(String orderId) {
        // Logs in first, so the preferences a logged-in user has are set before the detail screen
        // starts.
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(KeyUtil.ORDER_ID, orderId);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // The loading view goes to GONE on an error reply as well, so this wait also covers the
        // unknown-order case.
        Looping.until(() -> detail.loadingView.getVisibility() == View.GONE);
        return detail;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aCourtOrderShowsItsCourtsAndTimes() {
        OrderDetailActivity detail = open("1001");
        assertEquals(View.VISIBLE, detail.scrollView.getVisibility());
        assertEquals("SF881001", text(detail.tvOrderNum));
        assertEquals("普通", text(detail.tvOrderType));
        assertEquals("已支付", text(detail.tvOrderStatus));
        assertEquals(View.VISIBLE, detail.ll_business.getVisibility());
        assertEquals("羽毛球", text(detail.tvProject));
        assertEquals(View.VISIBLE, detail.rlOrderVenueNo1.getVisibility());
        // Order 1001 has one court, so only the first court row is visible.
        assertEquals(View.GONE, detail.rlOrderVenueNo2.getVisibility());
        assertEquals("4号场", text(detail.tvOrderVenueNo));
        assertEquals("19:00-20:00", text(detail.tvOrderPresetTime));
    }

    @Test
    public void aMemberOrderShowsTheCardAndACourseOrderItsClassTime() {
        OrderDetailActivity member = open("1006");
        assertEquals("会员", text(member.tvOrderType));
        assertEquals("会员预订成功", text(member.tvOrderStatus));
        assertEquals(View.VISIBLE, member.llMemberName.getVisibility());
        assertEquals("会员卡号", text(member.tvMemberTotalPriceTxt));

        // A second call to open in the same test logs in again before starting another activity.
        OrderDetailActivity course = open("1019");
        assertEquals("课程订单", text(course.tvOrderType));
        assertEquals(View.VISIBLE, course.llPeople.getVisibility());
        assertEquals("青少年羽毛球课", text(course.tvPackages));
        assertEquals(View.VISIBLE, course.tvCourseTime.getVisibility());
        assertEquals("未验证", text(course.tvVerifyTimes));
    }

    @Test
    public void anUnknownOrderShowsTheServersMessageAndRefreshTriesAgain() {
        OrderDetailActivity detail = open("999999");
        assertEquals(View.GONE, detail.scrollView.getVisibility());
        assertEquals(View.VISIBLE, detail.tvRefresh.getVisibility());
        // The server's error message takes the place of the details in the refresh text.
        assertEquals("订单不存在", text(detail.tvRefresh));

        // The menu refresh hides the message and shows the loading view at once, then the same
        // error comes back.
        shadowOf(detail).clickMenuItem(R.id.action_orderde);
        assertEquals(View.GONE, detail.tvRefresh.getVisibility());
        assertEquals(View.VISIBLE, detail.loadingView.getVisibility());
        Looping.until(() -> detail.tvRefresh.getVisibility() == View.VISIBLE);
    }
}
