/*
 * Converts between date strings, Date objects and epoch timestamps, and builds Chinese labels for
 * weekdays, months, parts of the day and relative "time ago" text. Each method creates its own
 * SimpleDateFormat per call, so the methods share no formatter state. The one piece of shared
 * state is a server clock offset in seconds: setTimeError stores it in preferences, getNowNetTime
 * adds it to the device clock, and getPublicTimeString and getDayLeft compare against that
 * adjusted time. The Asia/Shanghai helpers accept either seconds or milliseconds, treating any
 * value with fewer than 13 digits as seconds, while the other helpers use the device's default
 * zone. Many parse failures print a stack trace and return null, 0 or an empty string.
 */
package com.solrefen.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixravel.util.Func;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string, shifts it by the given minutes (a negative value
     * moves it back) and returns only the clock time as "HH:mm". The date part is dropped, so
     * 23:50:00 plus 15 minutes gives "00:05" with no sign that the day changed. Returns null if
     * the input does not parse.
     */
    public static  String CalcMinutes(String date,int minutes){

        Calendar calendar=Calendar.getInstance();

        Date startDate = null;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        try {
            startDate=simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        calendar.setTime(startDate);
        calendar.add(Calendar.MINUTE,minutes);
        Date endDate =calendar.getTime();
        SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm",Locale.getDefault());
        return formatter3.format(endDate);

    }

    /**
     * Date.getYear counts years from 1900, so the year 2000 yields 100. A parse failure returns 0,
     * which is the same value the year 1900 would give.
     */
    public static int getYear(String d){
        SimpleDateFormat mfSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date data=null;
        try {
            data=mfSimpleDateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return data.getYear();
    }
    /**
     * Date.getMonth is zero-based, so January yields 0. A parse failure also returns 0, and
     * callers cannot tell the two apart.
     */
    public static int getMonth(String d){
        SimpleDateFormat mfSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date data=null;
        try {
            data=mfSimpleDateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return data.getMonth();
    }
    /**
     * Date.getDay gives the day of the week, from 0 for Sunday to 6 for Saturday, not the day of
     * the month.
     */
    public static int getDay(String d){
        SimpleDateFormat mfSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date data=null;
        try {
            data=mfSimpleDateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return data.getDay();
    }

    /**
     * 获取规定格式的日期类型
     */
    public static Date getDateFormatDate(String after) {
        // The result is midnight of the parsed day in the device's default zone, or null if the
        // string does not parse.
        SimpleDateFormat mfSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd",  Locale.getDefault());
        Date date = null;
        try {
            date = mfSimpleDateFormat.parse(after);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }


    /**
     * Parsing and then re-formatting with the same pattern normalises the text, so a single-digit
     * month such as 1 comes back as 01. Because the default parser is lenient, an out-of-range
     * field such as month 13 rolls over into the following year instead of failing.
     */
    public static String getDateFormat(String first) {
        SimpleDateFormat mfSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd",  Locale.getDefault());
        Date date = null;
        try {
            date = mfSimpleDateFormat.parse(first);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return mfSimpleDateFormat.format(date);
    }

    /**
     * 计算两个日期之间的秒数
     */
    public static long calc(String beginTime, String endTime) {

        // Returns the signed number of seconds from beginTime to endTime, which is negative when
        // the end comes first. Both strings are written to the log through Func.Sysout before and
        // after parsing.
        Func.Sysout("Base.calc beginDate:" + beginTime + "   endDate:"+ endTime);
        long time = 0;
        SimpleDateFormat mfSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date beginData = null;
        Date endData = null;
        try {
            beginData = mfSimpleDateFormat.parse(beginTime);
            endData = mfSimpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero, so a 1500 ms gap gives 1 second and a -1500 ms
        // gap gives -1.
        time = (endData.getTime() - beginData.getTime()) / 1000L;
        Func.Sysout("begin:" + beginTime + " end:" + endTime + "\nbeginData:"
                + beginData.toString() + " endData:" + endData.toString());
        return time;
    }

    /**
     * Both dates parse to midnight in the default zone, and the millisecond gap is divided by
     * 86,400,000. A three-day gap of 259,200,000 ms therefore yields 3, and a negative gap yields
     * a negative count.
     */
    public static int getDifferDays(String before, String after) {

        SimpleDateFormat mfSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd",  Locale.getDefault());
        Date beginData = null;
        Date endData = null;
        try {
            beginData = mfSimpleDateFormat.parse(before);
            endData = mfSimpleDateFormat.parse(after);
        } catch (Exception e) {
        }
        long time=endData.getTime()-beginData.getTime();
        int days=(int) (time/(1000*60*60*24));// 估计日期间差
        return days;
    }

    /**
     * 获取系统的时间
     */
    public static String getTime() {
        // Formats the current device time as "HH:mm:ss" in the default zone, with no date part.
        Calendar cal = Calendar.getInstance();
        cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",  Locale.getDefault());
        String timeStr = formatter.format(cal.getTime());
        return timeStr;
    }

    /**
     * 获取系统的日期格式：yyyy-MM-dd
     */
    public static String getNowDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    /**
     * 获取系统的日期格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateWithTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    /**
     * Zero-pads the month and day below 10, so (2000, 7, 3) gives "2000-07-03". The year is used
     * as given, with no padding.
     */
    public static String DataFormat(int y, int m, int d) {
        String yStr = y + "";
        String mStr = "";
        String dStr = "";
        mStr = m < 10 ? "0" + m : "" + m;
        dStr = d < 10 ? "0" + d : "" + d;
        return yStr + "-" + mStr + "-" + dStr;
    }

    /**
     * Uses the device's default zone and locale, so the same Date can print differently on devices
     * set to different zones.
     */
    public static String DateToStr(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = formatter.format(date);
        return str;
    }

    /**
     * Reverses DateToStr in the default zone and returns null if the string does not match
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static Date StrToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Takes milliseconds directly. Unlike the Shanghai helpers below, it does not scale short
     * values, so a seconds value lands close to the epoch.
     */
    public static String getYearMonthByTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    public static String getYearMonthDayByTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    public static String getDateByTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    /**
     * 时间转秒
     * @param pattern 格式如 pattern="yyyy.MM.dd"
     */
    public static long getTimeByDateStr(String dateStr, String pattern) {
        // Works for any pattern the caller supplies and returns seconds, dropping the millisecond
        // remainder. It returns 0 when the string does not match the pattern.
        long date = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            date=sdf.parse(dateStr).getTime()/1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Takes milliseconds and returns the full "yyyy-MM-dd HH:mm:ss" text in the default zone, or
     * null if formatting throws.
     */
    public static String getTime(long time) {
        // time为long类型

        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = null;
        try {
            times = sdfTime.format(new Timestamp(time));
            times.substring(11, 16);

            return times;
        } catch (Exception e) {
            e.printStackTrace();
            times = null;
        }

        return times;
    }

    /**
     * Takes seconds, unlike getTime(long), and multiplies by 1000 before formatting the full date
     * and time.
     */
    public static String getTime2(long time) {

        // time为long类型
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = time * 1000;
        Date date = new Date(lt);// 单位为毫秒
        String times = sdfTime.format(date);
        return times;
    }

    /**
     * 毫秒转成日期时间
     */
    public static String millToDate(String time) {
        // Surrounding whitespace is trimmed before parsing. Non-numeric text throws
        // NumberFormatException from Long.parseLong, which this method does not catch.
        time = time.trim();
        Long longTime = Long.parseLong(time);
        String date = DateUtil.getTime(longTime);
        return date;
    }

    public static String mToDate(String time){
        // Treats the text as seconds that fit in an int, converts it to milliseconds through
        // IntToLong, and cuts the trailing ":ss" so the result ends at minutes. A value beyond the
        // int range throws from Integer.parseInt.
        String date =getTime( IntToLong(Integer.parseInt(time)));
        return date.substring(0,date.length()-3);
    }

    public static String getCurrentWeekOfMonth(long createTime)
    {
        // Same weekday label as the two-argument form, but never replaced by the "today" label.
        return getCurrentWeekOfMonth(createTime,false);
    }


    /**
     * 获取今天是星期几
     * @return 星期数 1-7
     */
    public static int getWeekOfMonthByToday() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, as seen in the
        // Asia/Shanghai zone.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        newCalendar.setTimeInMillis(System.currentTimeMillis());
        return newCalendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取日期额date是今天还是星期几
     *
     * @param isToday 是否显示“今天”
     */
    public static String getCurrentWeekOfMonth(long createTime, boolean isToday)
    {
        String currentWeekOfMonth = "";

        // Zero is checked before scaling, so a missing timestamp gives an empty label instead of
        // the weekday of the epoch.
        if (createTime == 0)
        {
            return "";
        }

        //不足13位的秒级时间戳转成毫秒
        if (String.valueOf(createTime).length()<13){
            // A 10-digit seconds value such as 1,000,000,000 becomes 1,000,000,000,000 ms here.
            // Values that already have 13 digits are left as they are.
            createTime =createTime*1000;
        }

        // The zone is set on the Calendar, so the weekday is the one in Asia/Shanghai whatever the
        // device zone is.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        newCalendar.setTimeInMillis(createTime);

        // The seven branches cover every DAY_OF_WEEK constant, so any nonzero timestamp gets a
        // short weekday label.
        int week_of_monthDate = newCalendar.get(Calendar.DAY_OF_WEEK);
        if (week_of_monthDate == Calendar.SUNDAY)
        {
            currentWeekOfMonth = "周日";
        }
        else if (week_of_monthDate == Calendar.MONDAY)
        {
            currentWeekOfMonth = "周一";
        }
        else if (week_of_monthDate == Calendar.TUESDAY)
        {
            currentWeekOfMonth = "周二";
        }
        else if (week_of_monthDate == Calendar.WEDNESDAY)
        {
            currentWeekOfMonth = "周三";
        }
        else if (week_of_monthDate == Calendar.THURSDAY)
        {
            currentWeekOfMonth = "周四";
        }
        else if (week_of_monthDate == Calendar.FRIDAY)
        {
            currentWeekOfMonth = "周五";
        }
        else if (week_of_monthDate == Calendar.SATURDAY)
        {
            currentWeekOfMonth = "周六";
        }

        if (isToday){
            // The whole date is compared with today's, so only today itself shows "今天".
            if (getMD(createTime,"yyyy-MM-dd").equals(getMD(System.currentTimeMillis(),"yyyy-MM-dd"))){
                currentWeekOfMonth="今天";
            }
        }
        return currentWeekOfMonth;
    }

    /**
     * Works like getCurrentWeekOfMonth, but with the longer weekday labels and with no option to
     * show "today".
     */
    public static String getCurrentWeekOfMonth2(long createTime)
    {
        String currentWeekOfMonth = "";
        if(String.valueOf(createTime).length()<13){
            createTime *= 1000;
        }
        // Scaling runs first here, but zero times 1000 is still zero, so the empty result for 0 is
        // the same as in the other method.
        if (createTime == 0)
        {
            return "";
        }

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        newCalendar.setTimeInMillis(createTime);

        int week_of_monthDate = newCalendar.get(Calendar.DAY_OF_WEEK);
        if (week_of_monthDate == Calendar.SUNDAY)
        {
            currentWeekOfMonth = "星期日";
        }
        else if (week_of_monthDate == Calendar.MONDAY)
        {
            currentWeekOfMonth = "星期一";
        }
        else if (week_of_monthDate == Calendar.TUESDAY)
        {
            currentWeekOfMonth = "星期二";
        }
        else if (week_of_monthDate == Calendar.WEDNESDAY)
        {
            currentWeekOfMonth = "星期三";
        }
        else if (week_of_monthDate == Calendar.THURSDAY)
        {
            currentWeekOfMonth = "星期四";
        }
        else if (week_of_monthDate == Calendar.FRIDAY)
        {
            currentWeekOfMonth = "星期五";
        }
        else if (week_of_monthDate == Calendar.SATURDAY)
        {
            currentWeekOfMonth = "星期六";
        }
        return currentWeekOfMonth;
    }


    /**
     * 将数字月份转换成中文
     */
    public static String monthChange(String femonth) {
        String monthStr = "";
        // Integer.valueOf throws NumberFormatException on non-numeric text. Any number outside 1
        // to 12 falls through every branch and returns an empty string.
        int month = Integer.valueOf(femonth);
        if (month == 1) {
            monthStr = "一月";
        } else if (month == 2) {
            monthStr = "二月";
        } else if (month == 3) {
            monthStr = "三月";
        } else if (month == 4) {
            monthStr = "四月";
        } else if (month == 5) {
            monthStr = "五月";
        } else if (month == 6) {
            monthStr = "六月";
        } else if (month == 7) {
            monthStr = "七月";
        } else if (month == 8) {
            monthStr = "八月";
        } else if (month == 9) {
            monthStr = "九月";
        } else if (month == 10) {
            monthStr = "十月";
        } else if (month == 11) {
            monthStr = "十一月";
        } else if (month == 12) {
            monthStr = "十二月";
        }
        return monthStr;
    }

    /**
     * Accepts seconds or milliseconds, using the same 13-digit rule, and returns the Chinese month
     * name in Asia/Shanghai. Zero returns an empty string.
     */
    public static String monthChange2(long time) {
        String femonth = "";
        if(String.valueOf(time).length()<13){
            time *= 1000;
        }
        if (time == 0)
        {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.setTimeInMillis(time);

        // Calendar.MONTH 从0开始
        int month = cal.get(Calendar.MONTH) + 1;
        if (month == 1) {
            femonth = "一月";
        } else if (month == 2) {
            femonth = "二月";
        } else if (month == 3) {
            femonth = "三月";
        } else if (month == 4) {
            femonth = "四月";
        } else if (month == 5) {
            femonth = "五月";
        } else if (month == 6) {
            femonth = "六月";
        } else if (month == 7) {
            femonth = "七月";
        } else if (month == 8) {
            femonth = "八月";
        } else if (month == 9) {
            femonth = "九月";
        } else if (month == 10) {
            femonth = "十月";
        } else if (month == 11) {
            femonth = "十一月";
        } else if (month == 12) {
            femonth = "十二月";
        }
        return femonth;
    }

    /**
     * Formats a seconds or milliseconds timestamp with any pattern in the Asia/Shanghai zone. The
     * Calendar only holds the instant, so the device zone does not change the output.
     */
    public static String getMD(long createTime, String fm){

        if (createTime==0){
            createTime=0;
        }
        if (String.valueOf(createTime).length()<13){
            createTime =createTime*1000;
        }

        SimpleDateFormat sdfTime = new SimpleDateFormat(fm);
        sdfTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(createTime);

        return sdfTime.format(cal.getTime());
    }

    /**
     * Returns the part-of-day label for a timestamp, using Asia/Shanghai hours, or an empty string
     * for 0.
     */
    public static String getDayHalf(long createTime) {
        String FinalDateHalfDay = "";

        if (createTime==0){
            return "";
        }
        if (String.valueOf(createTime).length()<13){
            createTime =createTime*1000;
        }

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(createTime);

        String halfday = sdfTime.format(cal.getTime());
        try {
            int hour = Integer.valueOf(halfday);
            // Hours 0 to 11 map to the morning label, 12 to 17 to the afternoon label, and 18 to
            // 23 to the evening label. Since "HH" only yields 00 to 23, every parsed hour gets a
            // label.
            if (hour >= 0 && hour <= 11) {
                FinalDateHalfDay = "上午";
            } else if (hour >= 12 && hour < 18) {
                FinalDateHalfDay = "下午";
            } else if (hour >= 18 && hour < 24) {
                FinalDateHalfDay = "晚上";
            }
        } catch (Exception e) {
        }


        return FinalDateHalfDay;
    }

    /**
     * Adds six days, so the input and the result are the first and last days of a seven-day span
     * counted inclusively.
     */
    public static Date nextWeek(Date lastDate){
        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(lastDate);
        gc.add(Calendar.DATE, 6);
        return gc.getTime();

    }

    /**
     * Builds relative publish-time text for a timestamp in seconds, measured against the
     * server-adjusted clock. A different year shows "yyyy-MM-dd", a gap over three days shows
     * month and day, and shorter gaps show minutes, hours, "yesterday" or "the day before". Any
     * parse failure returns an empty string.
     */
    public static String getPublicTimeString(Context context,long createTime){
        String strPublicTime = "";
        int createtimeYear = 0;
        int createtimeDay = 0;
        int nowYear = 0;
        int nowDay = 0;
        int minute = 0;
        try {
            createtimeYear = Integer.valueOf(getMD(createTime,"yyyy"));
            createtimeDay = Integer.valueOf(getMD(createTime,"D"));
            nowYear = Integer.valueOf(getMD(getNowNetTime(context),"yyyy"));
            nowDay = Integer.valueOf(getMD(getNowNetTime(context),"D"));
            // The cast applies to the difference before the division by 60, and getNowNetTime
            // reads the clock again here, separately from the two calls above.
            minute = (int) (getNowNetTime(context)-createTime)/60;
        }catch (Exception e){
            return "";
        }

        if (nowYear == createtimeYear){
            // Three days is 3*24*60 = 4320 minutes. A gap of 4321 minutes switches to the
            // month-and-day form.
            if (minute > 3*24*60){
                strPublicTime = getMD(createTime,"M月dd日");
            }else {
                // Days of the year are compared, both in the same year, so a month boundary
                // does not change the difference.
                int datePressDiff = nowDay-createtimeDay;
                // With a 150-minute gap on the same day, the first branch is skipped, 150 is not
                // below 60, and 150/60 gives "2小时前". A gap of exactly 1 minute or less shows "刚刚".
                if (datePressDiff == 0){//同一天
                    if (minute<=1){

                        strPublicTime = "刚刚";
                    }else if (minute>1&&minute<60){
                        strPublicTime = minute+"分钟前";
                    }else if (minute>=60&&minute<24*60){
                        strPublicTime = minute/60+"小时前";
                    }
                }else if (datePressDiff == 1){
                    strPublicTime =  "昨天"+ getMD(createTime,"HH:mm");
                }else if (datePressDiff == 2){
                    strPublicTime = "前天"+ getMD(createTime,"HH:mm");
                }
            }
        }else {
            // In a different year only the full date is shown, however short the gap across New
            // Year is.
            strPublicTime = getMD(createTime,"yyyy-MM-dd");
        }
        return strPublicTime;
    }


    //返回还剩多少天，不足一天按一天算
    public static int getDayLeft(long time,Context context){
        // Both times are in seconds. The remaining time is rounded up to whole days, and a
        // deadline at or before now gives 0.
        int days = 0;

        long currentTimeSecond = getNowNetTime(context);
        int differNum = 24*60*60;
        if (time>currentTimeSecond){
            int differTime = (int) (time-currentTimeSecond);
            // A gap of 86,400 s divides evenly into 1 day, while 90,000 s gives 1 whole day plus a
            // remainder and so becomes 2.
            if (differTime%differNum==0){
                days = differTime/(24*60*60);
            }else {
                days = differTime/(24*60*60)+1;
            }
        }

        return days;
    }


    /**
     * Takes a timestamp in seconds and returns how many whole days it lies after today's midnight
     * in the default zone. Any time later today gives 0, and tomorrow at 15:00 gives 1.
     */
    public static int daysBetween(long time) {
        String date=getTime2(time);
        String nowDate = getNowDateWithTime();
        // Replacing the "HH:mm:ss" part of now with "00:00:00" moves the reference back to the
        // start of today. The date part can never contain that time text, so only the clock part
        // is changed.
        nowDate = nowDate.replace(nowDate.split(" ")[1],"00:00:00");

        long between_days = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = sdf.parse(nowDate);
            Date d2 = sdf.parse(date);
            // Division truncates toward zero, so a target 10 hours before midnight gives 0, not
            // -1.
            between_days=(d2.getTime()-d1.getTime())/(1000*3600*24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) between_days;
    }

    /**
     * Takes milliseconds, formats the full date and time in the default zone, then keeps
     * characters 11 to 15, which hold the hour and minute.
     */
    public static String getTimehm(long time) {
        // time为long类型
        String times = null;
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            times = sdfTime.format(new Timestamp(time));
            // 例:04:28
            times = times.substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * 精确到天：xx月xx日
     */
    public static String getTimemMD(long time) {
        // time为long类型
        String Date = "";

        // Zero returns an empty string before any scaling. Other values are scaled to milliseconds
        // if they are short and then formatted in Asia/Shanghai.
        if (time==0){
            return "";
        }
        //不足13位的秒级时间戳转成毫秒
        if (String.valueOf(time).length()<13){
            time =time*1000;
        }

        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);


        String date = sdfTime.format(cal.getTime());
        try {
            // Characters 5 to 6 hold the month and 8 to 9 the day. Integer.valueOf drops the
            // leading zero, so "03" becomes 3.
            String month  = date.substring(5,7);
            String day = date.substring(8,10);
            Date = Integer.valueOf(month)+"月"+Integer.valueOf(day)+"日";

        }catch (Exception e){
            e.printStackTrace();
        }

        return Date;
    }

    /**
     * string类型转毫秒数
     * @param time yyyy/MM/dd HH:mm:ss
     * @throws ParseException
     */
    public static long getTimestamp(String time) throws ParseException {
        // Parses "yyyy/MM/dd HH:mm:ss" in the default zone and measures the distance in
        // milliseconds from the instant the fixed reference string denotes in that same zone. A
        // ParseException from the input reaches the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = sdf.parse(time);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date1 = sdf1.parse("1970/01/01 08:00:00");
        // The difference is returned as a positive value whichever side of the reference the input
        // falls on, so inputs before the reference also come back positive.
        return date.getTime() - date1.getTime() > 0 ? date.getTime() - date1.getTime() : date1.getTime() - date.getTime();
    }





    /**获取网络时间（自己记录时间差）时间戳（秒）*/
    public static long getNowNetTime(Context context) {
        // Device time in whole seconds plus the stored offset gives an estimate of server time in
        // seconds. The relative-time and days-left helpers both rely on this value being in
        // seconds.
        long nowTime = System.currentTimeMillis()/1000;
        nowTime+=getTimeError(context);
        return nowTime;
    }



    /**服务器时间差*/
    public static long getTimeError(Context context) {
        // Reads the offset saved by setTimeError. What it returns before any offset has been
        // stored depends on PreferencesUtil.getLong.
        return  PreferencesUtil.getInstance().getLong(KeyUtil.TIME_ERROR);
    }

    /**服务器时间差*/
    public static void setTimeError(long timeError,Context context) {
        // Saves the offset that getNowNetTime adds to the device clock. It is only meaningful in
        // seconds, because that is the unit it is added to.
        PreferencesUtil.getInstance().putLong(KeyUtil.TIME_ERROR, timeError);
    }



    /**
     * 获取系统的年份
     */
    public static String getNowYear() {
        // Returns the current four-digit year in the default zone as text.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy",  Locale.getDefault());
        String str = formatter.format(date);
        return str;
    }

    /**
     * 当天晚上23:59:59毫秒时间戳
     */
    public static long getTimesnight() {
        // Appends 23:59:59 to today's date and parses it in the default zone, giving the
        // millisecond timestamp of the last whole second of today.
        long  timesnight = 0;
        Date nowdate = null;
        try {
            nowdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getNowDate()+" 23:59:59");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        timesnight = nowdate.getTime();
        return timesnight;
    }




    /**
     * String转时间戳
     */
    @SuppressLint("SimpleDateFormat")
    private String getLong(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.print("-----------    "+date.getTime());
        return  "";
    }



    /**
     * Converts seconds to milliseconds. The cast happens before the multiplication, so 3,000,000
     * gives 3,000,000,000 rather than overflowing the int limit of about 2.147 billion.
     */
    public static long IntToLong(int i) {
        return  (long)i * 1000;
    }
}
