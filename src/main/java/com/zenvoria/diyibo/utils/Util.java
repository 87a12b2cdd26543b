/*
 * Static helpers for short toasts and for turning epoch-millisecond times into text with
 * SimpleDateFormat, using the default time zone and locale.
 */
package com.zenvoria.diyibo.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util
{
    /**
     * Captured once when the class loads. If Util is first used before BaseApplication's
     * constructor runs, this stays null.
     */
    private static Context context = BaseApplication.getInstance();

    public static String dateFormat_day = "HH:mm";
    public static String dateFormat_month = "MM-dd";
    public static void toast(String s)
    {
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }

    public static String getDateFormat(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");//设置日期格式
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }

    public static String getDateFormat(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");//设置日期格式
        // The string must hold a decimal millisecond count; any other text throws
        // NumberFormatException.
        long times = Long.parseLong(time);
        String date = simpleDateFormat.format(new Date(times));
        return date;
    }


    public static String notifTimeFormat(long time)
    {
        // 12-hour clock with an AM/PM marker, so 14:05 gives 2:05 PM in an English locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }



    public static String dateToString(long time){
        return dateToString(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * Takes any pattern; for example, dateFormat_day renders five past two in the afternoon as
     * 14:05.
     */
    public static String dateToString(long time,String formatType){
        Date date = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(formatType);
        return sf.format(date);
    }


    public static long getTimeStame(){
        return System.currentTimeMillis();
    }





}
