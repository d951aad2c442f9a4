/*
 * Shows a date picker as a popup with year, month and day wheels, and hands the picked date to an
 * OnTimeSelectListener. The year index is an offset from mStartYear, the month index is the
 * zero-based Calendar month, and the day index is the day of month minus one. A change on the year
 * or month wheel rebuilds the day list from that month's real length. showAtLocation sets the
 * wheels in year, month, day order, so the day list already fits the month before the day is
 * chosen.
 */
package com.zennovio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zennovio.lib.OnTimeWheelChangedListener;
import com.zennovio.lib.TimeWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年月日选择的弹出窗：年份范围由 setRange 给出，每月的天数随年、月变化。
 */
public class TimePopupWindow extends PopupWindow {
    public enum Type {
        YEAR_MONTH_DAY
    }

    private TimeWheelView mYearWheel;
    private TimeWheelView mMonthWheel;
    private TimeWheelView mDayWheel;
    private int mStartYear;
    private OnTimeSelectListener mOnTimeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        mYearWheel = new TimeWheelView(context);
        mMonthWheel = new TimeWheelView(context);
        mDayWheel = new TimeWheelView(context);
        setContentView(PickerLayout.create(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTimeSelectListener != null) {
                    Calendar calendar = getSelectedCalendar();
                    // The day is added to the first of the selected month, and updateDays keeps
                    // the day index within that month, so the date cannot roll over into the next
                    // month.
                    calendar.set(Calendar.DAY_OF_MONTH, mDayWheel.getCurrentItem() + 1);
                    mOnTimeSelectListener.onTimeSelect(calendar.getTime());
                }
                dismiss();
            }
        }, mYearWheel, mMonthWheel, mDayWheel));

        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        mMonthWheel.setItems(months);
        // Runs before the listeners are attached, but setRange calls updateDays itself, so the day
        // list is filled anyway.
        setRange(1990, 2100);
        OnTimeWheelChangedListener daysListener = new OnTimeWheelChangedListener() {
            @Override
            public void onChanged(TimeWheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mYearWheel.addChangingListener(daysListener);
        mMonthWheel.addChangingListener(daysListener);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * The year wheel keeps its index, so the selected year moves with the new start: index 5 is
     * 1995 under a 1990 start and 2005 after setRange(2000, 2030). An index past the new end is
     * clamped to the last year.
     */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        List<String> years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(i + "年");
        }
        mYearWheel.setItems(years);
        updateDays();
    }

    /**
     * 选中的年、月的 1 日 0 点
     */
    private Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() above zeroes the time fields, so the result is midnight on the first.
        calendar.set(mStartYear + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        return calendar;
    }

    private void updateDays() {
        Calendar calendar = getSelectedCalendar();
        // The length of the selected month, for example 28 for February 2023 and 29 for February
        // 2024.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> dayItems = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayItems.add(i + "日");
        }
        // If the old day index no longer fits, setItems moves it to the last day, so the 31st of
        // January becomes the 28th after a switch to February 2023.
        mDayWheel.setItems(dayItems);
    }

    /**
     * 打开时选中 date（为 null 时选中今天）
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // An index outside the year range is clamped by setCurrentItem, so a date before the start
        // year opens on the first year.
        mYearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - mStartYear);
        mMonthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        mDayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
