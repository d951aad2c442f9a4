/*
 * Drives OptionsDialog and TimePopupWindow through their wheels and confirm button, as a user
 * would. The wheels are taken in layout order from the shown content, and the confirm button is
 * found by its label. The selection reaches the test through the listener that each picker calls
 * on confirm.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import com.zennovio.OptionsDialog;
import com.zennovio.TimePopupWindow;
import com.zennovio.lib.TimeWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void linkedOptionsHandBackBothPickedIndexes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsDialog dialog = new OptionsDialog(activity);
        ArrayList<ArrayList<String>> second = new ArrayList<>();
        second.add(new ArrayList<>(Arrays.asList("羽毛球", "游泳")));
        second.add(new ArrayList<>(Arrays.asList("网球", "篮球", "足球")));
        // Each inner list of the second level belongs to the first-level item at the same index.
        dialog.setPicker(new ArrayList<>(Arrays.asList("一馆", "二馆")), second, true);
        int[] picked = new int[2];
        dialog.setOnoptionsSelectListener((options1, option2, options3) -> {
            picked[0] = options1;
            picked[1] = option2;
        });
        dialog.show();
        List<TimeWheelView> wheels = ViewFinder.all(dialog.getWindow().getDecorView(), TimeWheelView.class);

        // The venue is chosen first so that the next wheel is showing the three-item list when
        // index 2 is set.
        wheels.get(0).setCurrentItem(1);
        // only the second venue's list has a third row
        wheels.get(1).setCurrentItem(2);
        ViewFinder.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked[0]);
        assertEquals(2, picked[1]);
    }

    @Test
    public void timePickerOpensOnTheGivenDateAndKeepsTheDayWithinTheMonth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        TimePopupWindow window = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // With a 2000 start, the year wheel's index is the year minus 2000.
        window.setRange(2000, 2030);
        Date[] picked = new Date[1];
        window.setOnTimeSelectListener(date -> picked[0] = date);

        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, format.parse("2023-01-31"));
        List<TimeWheelView> wheels = ViewFinder.all(window.getContentView(), TimeWheelView.class);
        // The second wheel is the month. Choosing February shrinks the day list to 28 items and
        // clamps the 31st to the 28th.
        wheels.get(1).setCurrentItem(1);
        ViewFinder.withText(window.getContentView(), "确定").performClick();
        assertEquals(format.parse("2023-02-28"), picked[0]);

        // Moving the year from 2023 to 2024 while February is still selected rebuilds the day list
        // with 29 days before the day is set, so the 29th fits.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, format.parse("2024-02-29"));
        ViewFinder.withText(window.getContentView(), "确定").performClick();
        assertEquals(format.parse("2024-02-29"), picked[0]);
    }
}
