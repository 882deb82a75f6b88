package com.android.yungching.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import veldedex.housefun.R;

/** Date texts of chat, news, schedule and rating screens; all times are epoch milliseconds. */
public class DateUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** How long an ad (DM) code from a deep link counts for the Matomo visits. */
    private static final long DM_CODE_VALID = 30 * DAY;
    private static final String[] EXPIRE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    public static String getMessageTime(Context context, long time) {
        return format(DateFormat.is24HourFormat(context) ? "HH:mm" : "a h:mm", time);
    }

    public static String getSectionTime(Context context, long time) {
        int days = daysAgo(time);
        if (days == 0) return context.getString(R.string.date_today);
        if (days == 1) return context.getString(R.string.date_yesterday);
        return format("yyyy/MM/dd (E)", time);
    }

    public static CharSequence getTopicTime(Context context, long time) {
        int days = daysAgo(time);
        if (days == 0) return getMessageTime(context, time);
        if (days == 1) return context.getString(R.string.date_yesterday);
        return format(isSameYear(time) ? "M/d" : "yyyy/M/d", time);
    }

    public static CharSequence getNewsTime(long time) {
        return format("yyyy/MM/dd", time);
    }

    public static String getRatingDate(long time) {
        return format("yyyy/MM/dd", time);
    }

    public static CharSequence getScheduleDetailTime(long time) {
        return format("yyyy/MM/dd (E) HH:mm", time);
    }

    public static boolean isSameDay(long time1, long time2) {
        return format("yyyyMMdd", time1).equals(format("yyyyMMdd", time2));
    }

    /** True when the time a value was saved at lies longer back than the DM code validity. */
    public static boolean checkExpired(long savedTime) {
        return System.currentTimeMillis() - savedTime > DM_CODE_VALID;
    }

    /** True when the expire time (epoch ms or a date text) has passed; an empty or unreadable one never expires. */
    public static boolean isExpiredDate(String expireTime) {
        if (TextUtils.isEmpty(expireTime)) return false;
        long expire = -1;
        if (TextUtils.isDigitsOnly(expireTime)) {
            expire = Long.parseLong(expireTime);
        } else {
            for (String pattern : EXPIRE_PATTERNS) {
                try {
                    expire = new SimpleDateFormat(pattern, Locale.US).parse(expireTime).getTime();
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        return expire >= 0 && System.currentTimeMillis() > expire;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.TAIWAN).format(new Date(time));
    }

    /** 0 today, 1 yesterday, 2 any other day. */
    private static int daysAgo(long time) {
        long now = System.currentTimeMillis();
        return isSameDay(time, now) ? 0 : isSameDay(time, now - DAY) ? 1 : 2;
    }

    private static boolean isSameYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }
}
