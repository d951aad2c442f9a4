/*
 * Checks that the session grid, filled with a locally built day of eight courts by thirteen hours,
 * drives two header views. The time row follows the grid's horizontal scroll and the court column
 * follows its vertical scroll, both stopping where the grid stops. The court column refuses a
 * touch that the grid accepts.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixravel.util.JsonUtils;
import com.solrefen.bean.BookingGoodsEntry;
import com.solrefen.widget.CustomScrollView;
import com.solrefen.widget.SessionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionScrollTest {

    /** Eight courts by thirteen hours: more than the screen holds either way. */
    private static BookingGoodsEntry.DataEntity bigDay() {
        // The JSON is built by hand so the grid's size is known: hours 9 through 21 give thirteen
        // labels, and every court gets one item per hour, 104 items in all.
        StringBuilder json = new StringBuilder("{\"date_list\":[1797120000],\"book_date\":1797120000,\"hour_list\":[");
        for (int h = 9; h < 22; h++) {
            // The comma goes before every label but the first, giving "9:00","10:00" and so on
            // with no trailing comma.
            json.append(h > 9 ? "," : "").append("\"").append(h).append(":00\"");
        }
        json.append("],\"goods_list\":[");
        for (int c = 1; c <= 8; c++) {
            json.append(c > 1 ? "," : "").append("{\"course_id\":\"").append(c).append("\",\"course_name\":\"").append(c).append("号场\",\"items\":[");
            for (int h = 9; h < 22; h++) {
                // Each item is four comma-separated fields. For court 3 at 14 it reads
                // g3_14,14:00,,0: an id, the hour label, an empty field and a 0.
                json.append(h > 9 ? "," : "").append("\"g").append(c).append("_").append(h).append(",").append(h).append(":00,,0\"");
            }
            json.append("]}");
        }
        json.append("],\"order_list\":[],\"lock_list\":[]}");
        // Parsed with the app's own JSON helper, so the bean is filled the same way the view's
        // setData expects.
        return (BookingGoodsEntry.DataEntity) JsonUtils.getInstance().toBean(json.toString(), BookingGoodsEntry.DataEntity.class);
    }

    @Test
    public void timeRowAndCourtColumnFollowTheGridAndTakeNoTouchThemselves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionView sessionView = new SessionView(activity, null);
        activity.setContentView(sessionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sessionView.setData(bigDay(), "2026-12-13");
        // Running the main looper's pending tasks lets the views lay out before any scrolling, so
        // the later clamp has measured bounds to work against.
        shadowOf(Looper.getMainLooper()).idle();
        CustomScrollView grid = (CustomScrollView) sessionView.findViewById(R.id.csv_data);
        CustomScrollView times = (CustomScrollView) sessionView.findViewById(R.id.sv_time);
        CustomScrollView courts = (CustomScrollView) sessionView.findViewById(R.id.csv_place_num);

        // The grid is moved 60 right and 40 down. The time row must take only the x and stay at y
        // 0, and the court column must take only the y.
        grid.scrollTo(60, 40);
        assertEquals(60, times.getScrollX());
        assertEquals(0, times.getScrollY());
        assertEquals(40, courts.getScrollY());

        // past the content's end the grid stops, and so do its followers
        grid.scrollTo(100000, 100000);
        // The clamp lands strictly between 60 and the asked-for 100000. This shows the content is
        // wider than the screen but still bounded, and the followers copy the clamped value, not
        // the request.
        assertTrue(grid.getScrollX() > 60 && grid.getScrollX() < 100000);
        assertEquals(grid.getScrollX(), times.getScrollX());
        assertEquals(grid.getScrollY(), courts.getScrollY());

        long t = SystemClock.uptimeMillis();
        // The same down event at (10,10) goes to both views: the court column returns false and
        // does not consume it, while the grid returns true.
        assertEquals(false, courts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(true, grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
