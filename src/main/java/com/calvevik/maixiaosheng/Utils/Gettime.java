/*
 * Static date and time helpers built on SimpleDateFormat and Calendar. They shift a yyyy-MM-dd
 * date by 14 days, format today's date with Chinese year, month and day suffixes, and format an
 * epoch instant as a clock time. They also reformat an ISO-style timestamp and render a
 * millisecond duration as HH:mm:ss. Each call builds its own formatter, so no formatter is shared
 * between threads.
 */
package com.calvevik.maixiaosheng.Utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Gettime {


    //往后推14天的时间
    public static String addtime(String oldtime) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date beginDate;
        try {
            beginDate = dft.parse(oldtime);
            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            // Calendar rolls months and years over, so 2020-12-25 becomes 2021-01-08.
            date.add(Calendar.DATE, 14);
            Date endDate = dft.parse(dft.format(date.getTime()));
            String newtime = dft.format(endDate);
            Log.e("time", oldtime + "减60天为：" + newtime);
            return newtime;
        } catch (Exception e) {

        }
        // Any parse failure, including a null input, lands in the empty catch and ends here with
        // null.
        return null;
    }

  

    public static String gettime() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1.
        int month = now.get(Calendar.MONTH) + 1;
        int date = now.get(Calendar.DATE);
        return year+"年"+month+"月"+date+"日";
    }

    public static String getTimeShort( long timest) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // The long is boxed and formatted as epoch milliseconds in the device's default time zone.
        String timeStr = formatter.format(timest);
        return timeStr;
    }
    /**
     * 转换时间
     * create_at =  2020-05-16T17:16:52
     *
     * @return 2020-05-16 17:16:52
     */
    public static String switchCreateTime(String create_time) {
        String time = null;
        try {
            SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The parsed Date is turned into its toString text and then parsed back with the
            // matching pattern; Locale.US keeps the English day and month names parseable.
            String s = f1.parse(create_time).toString();

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            Date date = dateFormat.parse(s);
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = timeFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDuring(long mss) {
        // Days are computed but not part of the output, so the hours cover only the remainder
        // within a day: 90,061,000 ms is 1 day, 1 h, 1 min and 1 s, and comes out as 01:01:01.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        String hours1 = hours + "";
        String minutes1 = minutes + "";
        String seconds1 = seconds + "";

        if (minutes < 10) {
            minutes1 = "0" + minutes1;
        }

        if (seconds < 10) {
            seconds1 = "0" + seconds1;
        }

        if (hours < 10) {
            hours1 = "0" + hours1;
        }

        return hours1 + ":" + minutes1 + ":" + seconds1;
    }

}
