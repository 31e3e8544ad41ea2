/*
 * Formats, parses and compares reservation times held as strings, mostly in the "yyyy-MM-dd
 * HH:mm:ss" pattern, and builds the day, hour and minute labels for a reservation picker.
 * getHourOptions and getMinuteOptions start from two hours after now, and getDayOptions drops
 * today once no hour is left. A chosen label such as "明天14点30分" goes through formatReservationTime
 * to a full date-time, which isTimeOutOfRange and getMinutesUntil then check against the clock.
 * Parse failures are logged and turned into a fallback value rather than thrown, except in
 * getRelativeDayLabel.
 */
package com.solvovan.suanda.util;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

  public static String dateFormatPattern = "yyyy.MM.ddHH:mm";
  private static String chineseDateTimePattern = "yyyy年MM月dd日HH点mm分ss秒";
  private static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
  /**
   * SimpleDateFormat keeps mutable state, so getDateTimeFormat gives each thread its own instance
   * instead of sharing one.
   */
  private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

  // 1：日期，0：时间，其他：日期和时间
  public static String formatDateByStyle(Date date, int dateStyle) {
    SimpleDateFormat dateFormat;
    if (dateStyle == 1) {
      dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    } else if (dateStyle == 0) {
      dateFormat = new SimpleDateFormat("HH:mm");
    } else {
      dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
    return dateFormat.format(date);
  }

  /**
   * A string that fails to parse becomes -1 ms, so the result is the HH:mm of one millisecond
   * before the epoch in the device time zone rather than an error.
   */
  public static String formatToHourMinute(String timeString) {
    Long millis = parseToMillis(timeString);
    return formatMillis(millis, "HH:mm");
  }

  /**
   * Compares years and then day-of-year: same year and 0, 1 or 2 days ahead give 今天, 明天 or 后天;
   * past days, later days or another year give "". Throws ParseException when time does not match
   * yyyy-MM-dd HH:mm:ss.
   */
  public static String getRelativeDayLabel(String time) throws ParseException {
    Calendar today = Calendar.getInstance();
    Date date = new Date(System.currentTimeMillis());
    today.setTime(date);
    Calendar reservationDay = Calendar.getInstance();
    reservationDay.setTime(getDateTimeFormat().parse(time));
    if (reservationDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
      int dayOfYear = reservationDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
      if (dayOfYear == 0) {
        return "今天";
      } else if (dayOfYear == 1) {
        return "明天";
      } else if (dayOfYear == 2) {
        return "后天";
      }
    }
    return "";
  }

  /**
   * Creates the per-thread formatter on first use in that thread; any change a caller makes to it
   * persists for later calls on the same thread.
   */
  public static SimpleDateFormat getDateTimeFormat() {
    if (dateFormatHolder.get() == null) {
      dateFormatHolder.set(new SimpleDateFormat(dateTimePattern, Locale.CHINA));
    }
    return dateFormatHolder.get();
  }

  /**
   * After minute 50 the current hour counts as the next one (only below 22), and any hour before 9
   * becomes 7 so the list starts at 9. Example: 14:55 becomes 15, the first option is 17, giving
   * 17点 to 22点; at 21:55 the start would be 24, so the full 9点–22点 list is returned instead.
   */
  public static ArrayList<String> getHourOptions() {
    int currentHour = getCurrentHour();
    int currentMinute = getCurrentMinute();
    if (currentHour < 22 && currentMinute > 50) {
      currentHour += 1;
    }
    currentHour = currentHour < 9 ? 7 : currentHour;
    int nextHour = currentHour + 2;
    if (nextHour >= 23) {
      return getHourList();
    }
    ArrayList<String> hourOptions = new ArrayList<>();
    for (int i = nextHour; i < 23; i++) {
      hourOptions.add(i + "点");
    }
    return hourOptions;
  }

  /**
   * Uses the same rounding as getHourOptions: when the first bookable hour would be 23 or later,
   * today is left out. Example: 20:55 rounds to 21, and 21 + 2 = 23, so only 明天 and 后天 remain.
   */
  public static ArrayList<String> getDayOptions() {
    ArrayList<String> dayOptions = new ArrayList<>();
    int currentHour = getCurrentHour();
    int currentMinute = getCurrentMinute();
    if (currentHour < 22 && currentMinute > 50) {
      currentHour += 1;
    }
    int nextHour = currentHour + 2;
    if (nextHour >= 23) {
      dayOptions.add("明天");
      dayOptions.add("后天");
      return dayOptions;
    }
    dayOptions.add("今天");
    dayOptions.add("明天");
    dayOptions.add("后天");
    return dayOptions;
  }

  /**
   * Fourteen labels, 9点 through 22点.
   */
  public static ArrayList<String> getHourList() {
    ArrayList<String> hourOptions = new ArrayList<>();
    for (int i = 9; i < 23; i++) {
      hourOptions.add(i + "点");
    }
    return hourOptions;
  }

  /**
   * Six labels in ten-minute steps, 0分 to 50分.
   */
  private static ArrayList<String> getMinuteList() {
    ArrayList<String> minuteOptions = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      minuteOptions.add(i * 10 + "分");
    }
    return minuteOptions;
  }

  /**
   * Fourteen full minute lists, one per hour of getHourList, so index i matches hour 9 + i.
   */
  public static ArrayList<ArrayList<String>> getMinuteListsForHours() {
    ArrayList<ArrayList<String>> hourOptions = new ArrayList<>();
    for (int i = 9; i < 23; i++) {
      hourOptions.add(getMinuteList());
    }
    return hourOptions;
  }

  /**
   * One minute list per bookable hour from now + 2 hours (+1 after minute 50, floored at 9) up to
   * 22. Example at 14:35: start 16, chooseHour 7, so the first list comes from
   * getMinuteOptionsFromNow (40分, 50分) and six full lists follow.
   */
  public static ArrayList<ArrayList<String>> getMinuteOptions() {
    int currentHour = getCurrentHour();
    int currentMinute = getCurrentMinute();
    currentHour = currentHour + 2;
    if (currentMinute > 50) {
      currentHour += 1;
    }
    currentHour = currentHour < 9 ? 9 : currentHour;
    int chooseHour = 23 - currentHour;
    ArrayList<ArrayList<String>> hourOptions = new ArrayList<>();
    Logger.d(currentHour);
    Logger.d(chooseHour);

    // When no hour remains, a start above 23 makes chooseHour negative and a start of 23 makes it
    // 0; either way one full list is returned, and the two checks cannot both hold.
    if (currentHour > 23) {
      hourOptions.add(getMinuteList());
    }
    if (chooseHour == 0) {
      hourOptions.add(getMinuteList());
    }

    // Only the first hour's list is trimmed by the current minute; later hours get all six slots.
    for (int i = 0; i < chooseHour; i++) {
      if (i == 0) {
        hourOptions.add(getMinuteOptionsFromNow());
      } else {
        hourOptions.add(getMinuteList());
      }
    }

    return hourOptions;
  }

  /**
   * Minutes 1–9 start at 10分, 10–19 at 20分, and so on, with 40–50 leaving only 50分. Minute 0 and
   * minutes 51–59 keep prefix 0 and all six slots.
   */
  private static ArrayList<String> getMinuteOptionsFromNow() {
    int currentMinutes = getCurrentMinute();
    Logger.d(currentMinutes);
    int prefix = 0;
    if (currentMinutes >= 40 && currentMinutes <= 50) {
      prefix = 5;
    } else if (currentMinutes >= 30 && currentMinutes < 40) {
      prefix = 4;
    } else if (currentMinutes >= 20 && currentMinutes < 30) {
      prefix = 3;
    } else if (currentMinutes >= 10 && currentMinutes < 20) {
      prefix = 2;
    } else if (currentMinutes > 0 && currentMinutes < 10) {
      prefix = 1;
    }

    ArrayList<String> minuteOptions = new ArrayList<>();
    for (int i = prefix; i < 6; i++) {
      int m = i * 10;
      Logger.d(m);
      minuteOptions.add(i * 10 + "分");
    }
    return minuteOptions;
  }

  public static int getCurrentMinute() {
    Calendar ca = Calendar.getInstance();
    return ca.get(Calendar.MINUTE);
  }

  public static int getCurrentHour() {
    Calendar ca = Calendar.getInstance();
    return ca.get(Calendar.HOUR_OF_DAY);
  }

  /**
   * Expects a two-character day label followed by hour and minute in 'HH点mm分' form, e.g.
   * "明天14点30分", and returns yyyy-MM-dd HH:mm:ss with the seconds at 00.
   */
  public static String formatReservationTime(String time) {
    String hourMinute = time.substring(2);
    Calendar ca = Calendar.getInstance();
    int year = ca.get(Calendar.YEAR);
    int month = ca.get(Calendar.MONTH) + 1;
    int dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
    int daysInMonth = getDaysInMonth();
    String day = time.substring(0, 2);

    switch (day) {
      case "今天":
        dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        break;
      case "明天":
        // On the month's last day tomorrow is day 1 of the next month; adding to MONTH also moves
        // the year on after December.
        int lastDay = daysInMonth - dayOfMonth;
        if (lastDay == 0) {
          ca.add(Calendar.MONTH, 1);
          ca.set(Calendar.DAY_OF_MONTH, 1);
          year = ca.get(Calendar.YEAR);
          month = ca.get(Calendar.MONTH) + 1;
          dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        } else {
          ca.add(Calendar.DAY_OF_MONTH, 1);
          dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        }
        break;
      case "后天":
        Logger.d(dayOfMonth + " ---- " + 0);
        // From the last day this lands on day 2 of next month, from the day before last on day 1;
        // e.g. in a 30-day month, day 29 gives next month's 1st.
        int lastODay = daysInMonth - dayOfMonth;
        if (lastODay == 0) {
          ca.add(Calendar.MONTH, 1);
          ca.set(Calendar.DAY_OF_MONTH, 2);
          year = ca.get(Calendar.YEAR);
          month = ca.get(Calendar.MONTH) + 1;
          dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        } else if (lastODay == 1) {
          ca.add(Calendar.MONTH, 1);
          ca.set(Calendar.DAY_OF_MONTH, 1);
          year = ca.get(Calendar.YEAR);
          month = ca.get(Calendar.MONTH) + 1;
          dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        } else {
          ca.add(Calendar.DAY_OF_MONTH, 2);
          dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        }
        break;
      default:
        // Any other label gives day 0, which the default lenient parser reads as the last day of
        // the previous month.
        dayOfMonth = 0;
        break;
    }
    // Month and day are not zero-padded here; the MM and dd fields still accept one digit when
    // parsing.
    String dateTime = year + "年" + month + "月" + dayOfMonth + "日" + hourMinute + "00秒";

    Logger.d(dateTime);

    // A failed parse yields 0, so the result is then the epoch instant formatted in local time.
    long millis = parseChineseDateMillis(dateTime);
    return formatMillis(millis, dateTimePattern);
  }


  public static int getDaysInMonth() {
    Calendar c = Calendar.getInstance();    //获得当前日期对象
    c.set(Calendar.DAY_OF_MONTH, 1);  //设置为1号,当前日期既为本月第一天
    // roll wraps inside the month without changing MONTH, so stepping back from the 1st lands on
    // the last day, e.g. 29 for February in a leap year.
    c.roll(Calendar.DAY_OF_MONTH, -1);
    return c.get(Calendar.DAY_OF_MONTH);  //获得天数
  }


  /**
   * Returns 0 when dateTime does not match chineseDateTimePattern.
   */
  private static long parseChineseDateMillis(String dateTime) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(chineseDateTimePattern);
    Date date = new Date();
    long time = 0l;
    try {
      date = simpleDateFormat.parse(dateTime);
      time = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Logger.d(time);
    return time;
  }


  /**
   * Returns 0 on a parse failure, whereas parseToMillis returns -1.
   */
  private static long parseDateTimeMillis(String dateTime) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimePattern);
    Date date = new Date();
    long time = 0l;
    try {
      date = simpleDateFormat.parse(dateTime);
      time = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Returns -1 when parsing fails.
   */
  public static Long parseToMillis(String dateTime) {
    Long time = -1l;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
      Date date = sdf.parse(dateTime);
      time = date.getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Dividing by 1000 turns milliseconds into Unix seconds; if parsing fails, date keeps the moment
   * of the call, so the current time in seconds comes back.
   */
  public static long parseToSeconds(String dateTime, String pattern) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
    Date date = new Date();
    try {
      date = simpleDateFormat.parse(dateTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    //时间戳转化为秒级 13 -->10
    return date.getTime() / 1000;
  }

  /**
   * Uses a new formatter per call, in the device's default time zone and locale.
   */
  public static String formatMillis(long millis, String pattern) {
    Date date = new Date(millis);
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(date);
  }

  /**
   * Routes the clock through padTimestamp, which leaves a positive millisecond value unchanged.
   */
  public static long currentTimeMillis() {
    return padTimestamp(System.currentTimeMillis());
  }

  /**
   * Adds 30 × 60 × 1000 = 1,800,000 ms to now.
   */
  public static String getDefaultTimeAfterHalfHour() {
    SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
    //添加30分钟
    Date date = new Date(System.currentTimeMillis() + (30 * 60 * 1000));
    Logger.d(System.currentTimeMillis());
    Logger.d(sdf.format(date));
    return sdf.format(date);
  }

  /**
   * Compares whole seconds; an unparsable time becomes 0, far in the past, so it returns true.
   */
  public static boolean isTimeOutOfRange(String reservationTime) {
    long l = parseDateTimeMillis(reservationTime) / 1000;
    long l1 = currentTimeMillis() / 1000;
    long delta = l - l1;
    Logger.d(reservationTime);
    Logger.d(l);
    Logger.d(l1);
    Logger.d(delta);
    // True when the reservation is 15 minutes or more ahead or 10 minutes or more past. Example:
    // reservation 14:30, now 14:20 gives 600 s, false; now 14:10 gives 1200 s, true.
    if (delta >= 15 * 60 || delta <= -10 * 60) {
      return true;
    }
    return false;
  }

  /**
   * 距离预约时间（含10分钟超时）还有多少分钟
   */
  public static int getMinutesUntil(String reservationTime) {
    //加上超时时间
    long until = parseToMillis(reservationTime) / 1000 + 10 * 60;
    long now = System.currentTimeMillis() / 1000;
    long delta = until - now;
    int minute = (int) (delta / 60);
    // Rounds up: a delta of 61 s gives 1 minute plus 1 for the leftover second, so 2.
    if ((int) (delta % 60) > 0) {
      minute += 1;
    }
    // A delta of zero or less returns 0; an unparsable time gives -1 / 1000 = 0, so until is 600 s
    // after the epoch and the result is 0.
    if (delta > 0) {
      return minute;
    }

    return 0;
  }

  public static String getCurrentDateTime() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimePattern);
    long currentTimeMillis = System.currentTimeMillis();
    Date date = new Date(currentTimeMillis);
    return simpleDateFormat.format(date);
  }

  /**
   * 获取两个时间的差，返回“分钟:秒”，解析失败返回空字符串。
   */
  public static String getTimeDifferenceText(String startTime, String endTime) {
    String day = "0";
    String hour = "00";
    String min = "00";
    String sec = "00";
    String milliseconds = "00";
    SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
    try {
      long diff = 0;
      Date startDate = sdf.parse(startTime);
      Date endDate = sdf.parse(endTime);
      diff = endDate.getTime() - startDate.getTime();
      long days = diff / (1000 * 60 * 60 * 24);
      day = days < 10 ? "0" + days : days + "";
      long hours = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
      hour = hours < 10 ? "0" + hours : hours + "";
      long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
      min = minutes < 10 ? "0" + minutes : minutes + "";
      long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
      sec = second < 10 ? "0" + second : second + "";
      if (second < 0) {
        sec = "0" + 0;
      }
      //毫秒ms
      long millisecond = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60) - second * 1000);
      milliseconds = millisecond < 10 ? "0" + millisecond : millisecond + "";
      if (millisecond < 100) {
        milliseconds = "0" + milliseconds;
      } else {
        milliseconds = milliseconds + "";
      }
    } catch (ParseException e) {
      e.printStackTrace();
      Logger.d(startTime + "--------" + endTime + "--");
      return "";
    }
    // Only the minutes within the hour and the seconds are returned, so 1 h 5 min 3 s (3,903,000
    // ms) gives "05:03".
    return min + ":" + sec; //分钟秒
  }

  /**
   * Formats the value as at least ten zero-padded digits and parses it back, so any non-negative
   * value returns numerically unchanged; a 13-digit millisecond time stays 13 digits.
   */
  public static Long padTimestamp(final long timestamp) {
    return Long.valueOf(String.format("%010d", timestamp)); // Pad zeroes
  }

  /**
   * Works from whole seconds and pads each part to two digits: 545,000 ms is 545 s, 9 min 5 s,
   * giving "09:05". Minutes are not capped at 59, so 6,000,000 ms gives "100:00".
   */
  public static String formatDuration(final long millis) {
    final long total_seconds = (millis / 1000);
    final int minutes = (int) (total_seconds / 60);
    final int seconds = (int) (total_seconds % 60);
    // 09:05
    if (minutes < 10) {
      if (seconds < 10) {
        return "0" + minutes + ":" + "0" + seconds;
      } else {
        return "0" + minutes + ":" + seconds;
      }
    } else {
      if (seconds < 10) {
        return minutes + ":" + "0" + seconds;
      } else {
        return minutes + ":" + seconds;
      }
    }
  }

}
