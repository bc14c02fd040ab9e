/*
 * Static helpers for an Android app that check, convert and format strings: blank and "null"
 * checks, number parsing with fallbacks, date parsing and Chinese relative-time labels, phone, ID
 * and email pattern checks, percent-decoding, cent-to-yuan formatting, version comparison and
 * SHA256withRSA signing. The date helpers share the static SimpleDateFormat fields below, all in
 * the default locale and time zone. toDate parses PATTERN1 text and is the entry point for
 * friendly_time, friendly_time_qq, friendly_time_qq2 and isToday, which then compare formatted
 * pieces of that date with the current time. Other methods stand alone, and most turn bad input
 * into a fallback value instead of an exception.
 */
package com.ixtevia.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 辅助类.
 */
public class StringUtils {

    // ------------------------------------常用日期格式-----------------------------------------------------------

    public static final String PATTERN1 = "yyyy-MM-dd HH:mm:ss";
    /**
     * The PATTERNn constants are SimpleDateFormat patterns that callers pass as the pattern
     * argument of the date helpers; PATTERN1 is also the only format toDate accepts.
     */
    public static final String PATTERN2 = "yyyy/MM/dd HH:mm:ss";
    public static final String PATTERN3 = "yyyy-MM-dd";
    public static final String PATTERN4 = "yyyy/MM/dd";
    public static final String PATTERN5 = "yyyy年MM月dd日";
    public static final String PATTERN6 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String PATTERN7 = "HH:mm:ss";
    public static final String PATTERN8 = "HH:mm";
    public static final String PATTERN9 = "yyyy-MM-dd HH:mm";
    public static final String PATTERN10 = "HH";
    public static final String PATTERN11 = "H";
    public static final String PATTERN12 = "yyyy";
    public static final String PATTERN13 = "MM/dd";
    public static final String PATTERN14 = "MM";
    public static final String PATTERN15 = "dd";
    public static final String PATTERN16 = "MM-dd HH:mm";
    public static final String PATTERN17 = "yyyyMMddHHmmss";

    // Email
    private final static Pattern emailer = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    // 日期格式
    private static final SimpleDateFormat dateFormater = new SimpleDateFormat(PATTERN1,Locale.getDefault());
    /**
     * yyyy-MM-dd text; friendly_time and isToday compare these strings to decide whether two
     * instants fall on the same local day.
     */
    private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat(PATTERN3,Locale.getDefault());

    /**
     * HH:mm, appended after the 今天/昨天/前天/明天/后天 labels; dateFormater4 (MM-dd HH:mm) is used for
     * dates further away.
     */
    private static final SimpleDateFormat dateFormater3 = new SimpleDateFormat(PATTERN8,Locale.getDefault());
    private static final SimpleDateFormat dateFormater4 = new SimpleDateFormat(PATTERN16,Locale.getDefault());

    /**
     * These four give numeric text that the friendly_time_qq methods compare as strings or parse
     * with Integer.parseInt; "D" is the day of the year, 1 to 366.
     */
    private static final SimpleDateFormat year = new SimpleDateFormat(PATTERN12,Locale.getDefault());
    private static final SimpleDateFormat day = new SimpleDateFormat(PATTERN15,Locale.getDefault());
    private static final SimpleDateFormat dayOfYear = new SimpleDateFormat("D",Locale.getDefault());
    private static final SimpleDateFormat month = new SimpleDateFormat(PATTERN14,Locale.getDefault());

    /**
     * 交易提交时间
     *
     * @param submitTime
     * @return
     */
    public static String submitTime(String submitTime) {
        // 19 is the length of PATTERN1 output, so anything after the seconds, such as a trailing
        // ".0", is cut off; shorter text is returned whole and blank input gives "".
        String str = "";
        if (!StringUtils.isEmpty(submitTime)) {
            if (submitTime.length() >= 19) {
                str = submitTime.substring(0, 19);
            } else {
                str = submitTime;
            }
        }
        return str;
    }

    /**
     * Only space, tab, CR and LF count as blank here; a string of other whitespace, such as a form
     * feed, is not empty.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
    /**
     * Unlike isEmpty, whitespace is content here; only null, "" or the literal text "null" count
     * as empty.
     */
    public static boolean isEmptyStr(String input) {
        if (TextUtils.isEmpty(input))
            return true;
        if ("null".equals(input))
            return true;
        return false;
    }
    public static boolean isEmpty(List<?> list) {
        if (list == null)
            return true;
        if (list.size()<=0)
            return true;
        return false;
    }
    /**
     * String.trim removes every character up to U+0020, so text of only spaces or control
     * characters counts as empty.
     */
    public static boolean isEmpty(EditText editText){
        if("".equals(editText.getText().toString().trim())){
            return true;
        }else{
            return false;
        }
    }
    public static boolean isEmpty(TextView editText){
        if("".equals(editText.getText().toString().trim())){
            return true;
        }else{
            return false;
        }
    }

    public static String getEditText(EditText editText){
        return editText.getText().toString().trim();
    }

    public static String getText(TextView editText){
        return editText.getText().toString().trim();
    }

    public static String getButtonText(Button editText){
        return editText.getText().toString().trim();
    }

    /**
     * 密码，6-14位数字字母下划线
     *
     * @param line
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isPwd(String line) {
        // \w is [a-zA-Z0-9_] by default, and with ^ and $ anchoring both ends find() behaves as a
        // full match: 6 to 14 such characters and nothing else.
        String regex = "^\\w{6,14}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(line);
        return mat.find();

    }


    @SuppressLint("SimpleDateFormat")
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        // 指定日期格式为四位年-两位月份-两位日期，注意yyyy-MM-dd区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            // parse(String) reads from the start and may leave trailing text unread, so extra
            // characters after a valid yyyy-MM-dd date do not make it fail.
            format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // 如果throw java.text.ParseException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

    public static long toLong(String str) {
        try {
            // Any failure, including null, non-digits or a value outside the long range, gives 0L,
            // so 0 cannot be told apart from a real "0".
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 解码%XX和'+'转义的UTF-8字符串
     *
     * @param src
     * @return
     */
    public static String unescape(String src) {
        // Reads the input once and decodes UTF-8 by hand: each '%' is followed by two hex digits
        // giving one byte, '+' becomes a space, and other characters are used as byte values. Lead
        // bytes set codePoint and the number of continuation bytes still expected; continuation
        // bytes add six bits each. Example: "a+b%41" becomes "a bA".
        StringBuffer buffer = new StringBuffer();
        int length = src.length();
        int remaining = -1;
        int codePoint = 0;
        for (int i = 0; i < length; i++) {
            int ch = src.charAt(i);
            if (ch != '%') {
                if (ch == '+') {
                    ch = ' ';
                }
            } else {
                // The two characters after '%' are consumed here, so the loop's own i++ then moves
                // past the escape.
                i++;
                int high = src.charAt(i);
                char highChar = (char) high;
                if (Character.isDigit(highChar)) {
                    high -= '0';
                } else {
                    // Letters are taken case-insensitively: 'B' or 'b' gives 11. Only the low four
                    // bits are kept by the masks, so a non-hex character still yields some nibble.
                    high = Character.toLowerCase(highChar) + 10 - 'a';
                }
                int highNibble = high & 0xf;
                i++;
                int low = src.charAt(i);
                char lowChar = (char) low;
                if (Character.isDigit(lowChar)) {
                    low -= '0';
                } else {
                    low = Character.toLowerCase(lowChar) + 10 - 'a';
                }
                // High nibble shifted left by four plus the low nibble: "%41" gives 4 << 4 | 1 =
                // 0x41.
                ch = highNibble << 4 | low & 0xf;
            }
            // 按UTF-8字节序列组合字符
            if ((ch & 0xc0) == 0x80) {
                // A 10xxxxxx continuation byte adds its six low bits; the char is appended when
                // the last expected one arrives. Example: lead 0xC3 leaves codePoint 3, then 0xA9
                // gives 3 << 6 | 0x29 = 0xE9.
                codePoint = codePoint << 6 | ch & 0x3f;
                if (--remaining == 0) {
                    buffer.append((char) codePoint);
                }
            } else if ((ch & 0x80) == 0) {
                // Bytes below 0x80 are ASCII and are appended directly, without touching
                // codePoint.
                buffer.append((char) ch);
            } else if ((ch & 0xe0) == 0xc0) {
                // Lead bytes 110xxxxx, 1110xxxx, 11110xxx and so on keep their payload bits and
                // set how many continuation bytes follow, from one up to five.
                codePoint = ch & 0x1f;
                remaining = 1;
            } else if ((ch & 0xf0) == 0xe0) {
                codePoint = ch & 0xf;
                remaining = 2;
            } else if ((ch & 0xf8) == 0xf0) {
                codePoint = ch & 7;
                remaining = 3;
            } else if ((ch & 0xfc) == 0xf8) {
                codePoint = ch & 3;
                remaining = 4;
            } else {
                codePoint = ch & 1;
                remaining = 5;
            }
        }
        return buffer.toString();
    }

    /**
     * 将字符串转位日期类型
     *
     * @param sdate
     * @return
     */
    public static Date toDate(String sdate) {
        // Uses the shared PATTERN1 formatter; blank or unparsable text gives null, which every
        // caller in this class checks before using the date.
        if(isEmpty(sdate)){
            return null;
        }else{
            try {
                return dateFormater.parse(sdate);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    public static String toDate(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Epoch milliseconds are rendered in the default time zone; a failure while formatting
            // gives "".
            return format.format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDateBefore(int days, String pattern) {
        String result = "";
        try {
            // The formatter is built inside the try, so an invalid pattern also leads to "". A
            // negative days value moves the date forward.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, -days);
            result = format.format(cal.getTime());
        } catch (Exception e) {
        }
        return result;
    }

    public static String getDateBefore(String dateStr, int days, String pattern) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            // The date is parsed and re-formatted with the same pattern, so the result has the
            // input's format. Calendar.add rolls the month and year across boundaries; unparsable
            // input gives "".
            cal.setTime(format.parse(dateStr));
            cal.add(Calendar.DAY_OF_MONTH, -days);
            result = format.format(cal.getTime());
        } catch (Exception e) {
        }
        return result;
    }

    public static String getDateAfter(int days, String pattern) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, days);
            result = format.format(cal.getTime());
        } catch (Exception e) {
        }
        return result;
    }

    public static String getDateAfter(String dateStr, int days, String pattern) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(dateStr));
            cal.add(Calendar.DAY_OF_MONTH, days);
            result = format.format(cal.getTime());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 以友好的方式显示时间
     *
     * @param sdate
     * @return
     */
    public static String friendly_time(String sdate) {
        // Same local day: minutes or hours ago. Different day: the count of calendar days chooses
        // 昨天, 前天, "n天前" for up to 10 days, or the plain date beyond that.
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        // 判断是否是同一天
        String curDate = dateFormater2.format(cal.getTime());
        String paramDate = dateFormater2.format(time);
        if (curDate.equals(paramDate)) {
            // Whole hours by integer division: 90 minutes gives 1 and so 1小时前. Under an hour
            // minutes are shown with a floor of 1, so 20 seconds gives 1分钟前.
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (cal.getTimeInMillis() - time.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
            return ftime;
        }

        // Local calendar days: the zone's offset is added before dividing epoch millis by 86400000.
        // This branch is reached only when the local dates differ.
        long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000;
        long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
        // Example: an input from late last night against a current time early this morning gives
        // ct - lt = 1, so 昨天, even if fewer than 24 hours passed.
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (cal.getTimeInMillis() - time.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前";
        } else if (days > 10) {
            // Past ten days the date is shown in yyyy-MM-dd. A time on a later local day gives a
            // negative count, which matches no branch and returns "".
            ftime = dateFormater2.format(time);
        }
        return ftime;
    }

    /**
     * 以qq模式显示时间
     *
     * @param sdate
     * @return
     */
    public static String friendly_time_qq(String sdate) {
        // A different year gives yyyy-MM-dd. Otherwise the difference in day of month picks a
        // label, but only when the months also match; everything else is shown as MM-dd HH:mm.
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        Calendar cal = Calendar.getInstance();
        // 判断是否是同一年
        String curYear = year.format(cal.getTime());
        String paramYear = year.format(time);
        if (!curYear.equals(paramYear)) {
            return dateFormater2.format(time);
        }

        String curDay = day.format(cal.getTime());
        String paramDay = day.format(time);

        String curMonth = month.format(cal.getTime());
        String paramMonth = month.format(time);

        // Only day-of-month numbers are subtracted, so each label test also needs equal months:
        // the last day of one month seen on the 1st of the next gives a negative days value and
        // falls to the else branch.
        int days = Integer.parseInt(curDay) - Integer.parseInt(paramDay);
        if (days == 0 && curMonth.equals(paramMonth)) {// 今天
            return "今天 " + dateFormater3.format(time);
        } else if (days == 1 && curMonth.equals(paramMonth)) {// 昨天
            return "昨天 " + dateFormater3.format(time);
        } else if (days == 2 && curMonth.equals(paramMonth)) {// 前天
            return "前天" + dateFormater3.format(time);
        } else if (days > 2 && curMonth.equals(paramMonth)) {// 大于两天，本月内
            return dateFormater4.format(time);
        } else {// 不在本月
            return dateFormater4.format(time);
        }
    }

    /**
     * 以qq模式显示时间
     *
     * @param sdate
     * @return
     */
    public static String friendly_time_qq2(String sdate) {
        // Like friendly_time_qq, but days are counted by day of the year, and future dates get 明天
        // and 后天 as well.
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        Calendar cal = Calendar.getInstance();
        // 判断是否是同一年
        String curYear = year.format(cal.getTime());
        String paramYear = year.format(time);
        if (!curYear.equals(paramYear)) {
            return dateFormater2.format(time);
        }

        String curDay = dayOfYear.format(cal.getTime());
        String paramDay = dayOfYear.format(time);

        // Days of the year are compared (the year is the same here), so the day before the 1st is
        // 昨天 and a date a month back never is.
        int days = Integer.parseInt(curDay) - Integer.parseInt(paramDay);
        // Each possible value of days is covered by one of the branches from here to days < -2.
        if (days == 0) {// 今天
            return "今天 " + dateFormater3.format(time);
        } else if (days == 1) {// 昨天
            return "昨天 " + dateFormater3.format(time);
        } else if (days == 2) {// 前天
            return "前天" + dateFormater3.format(time);
        } else if (days > 2) {// 大于两天
            return dateFormater4.format(time);
        } else if (days == -1) {// 明天
            return "明天 " + dateFormater3.format(time);
        } else if (days == -2) {// 后天
            return "后天" + dateFormater3.format(time);
        } else if (days < -2) {
            return dateFormater4.format(time);
        } else {
            return "";
        }
    }

    /**
     * 判断给定字符串时间是否为今日
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isToday(String sdate) {
        // True only when toDate can parse the input and its yyyy-MM-dd text equals today's in the
        // default time zone.
        boolean b = false;
        Date time = toDate(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormater2.format(today);
            String timeDate = dateFormater2.format(time);
            if (nowDate.equals(timeDate)) {
                b = true;
            }
        }
        return b;
    }

    public static void printLongLog(String longMsg) {
        // The loop runs length / 2000 + 1 times. Example: 4500 characters print as 0-2000,
        // 2000-4000 and 4000-4500; exactly 4000 characters add a third, empty chunk.
        for (int i = 0; i <= longMsg.length() / 2000; i++) {
            int start = i * 2000;
            int end = (i + 1) * 2000;
            end = end > longMsg.length() ? longMsg.length() : end;
            System.out.println("长Json："+"\n" + longMsg.substring(start, end));// 分段输出过长的日志数据
        }
    }

    public static boolean isMobileNO(String mobileNo) {
        // This means a '1', a digit from 3 to 9, then nine digits, for 11 characters total. A null
        // input throws.
        String telRegex = "^1[3-9]{1}[0-9]{9}$";
        return mobileNo.matches(telRegex);
    }

    public static boolean isMobileNO11(String mobileNo) {
        // Checks only that the text is 11 characters long and starts with '1'; the other
        // characters are not checked to be digits.
        if (TextUtils.isEmpty(mobileNo)) {
            return false;
        }
        if (!mobileNo.startsWith("1")) {
            return false;
        }
        if (mobileNo.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    public static String getMobile(String mobileNo) {
        String mobile = "未知";
        if (TextUtils.isEmpty(mobileNo)) {
            return mobile;
        }
        if (mobileNo.length() == 11) {
            // Characters 3 to 6 are hidden: "12345678901" becomes "123****8901". Other lengths
            // come back unchanged, and blank input gives 未知.
            mobile = mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, mobileNo.length());
        } else {
            mobile = mobileNo;
        }
        return mobile;
    }

    /**
     * 验证身份证
     *
     * @param idCard
     * @return
     */
    public static boolean isIDNumber(String idCard) {
        // Two forms: 18 characters (six digits starting 1-9, a year 18xx, 19xx, 2xxx or 3xxx,
        // month 01-12, day, three digits, then a digit or X) or 15 characters (six digits, a
        // two-digit year, month, day, two digits, then a digit or X). Day 00 is rejected by the
        // day group. A null input throws.
        String regex = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";

        return idCard.matches(regex);
    }

    /***
     * 根据身份证号获取出生日期
     * @param idCard
     * @return
     */
    public static String getBirthdayByIDNumber(String idCard){
        String result="";
        if (TextUtils.isEmpty(idCard)) {
            return result;
        }

        // 15 characters hold a two-digit year at positions 6-7, so "19" is put in front; 18
        // characters hold yyyyMMdd at 6-13. The result is yyyy-MM-dd, and any other length gives
        // "".
        if (idCard.length() == 15) {
            result = "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);

        } else if (idCard.length() == 18) {
            result = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);

        }
        return  result;
    }

    /**
     * 验证Email
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0)
            return false;
        // matches() needs the whole string to fit: word characters joined by '-', '+' or '.', an
        // '@', then word groups with at least one '.' before the last one.
        return emailer.matcher(email).matches();
    }

    public static boolean CheckUrl(String url) {
        try {
            // The URL constructor checks the scheme and form, not whether the address can be
            // reached; text without a known scheme fails.
            new URL(url);
            System.out.println("url 正确");
            return true;
        } catch (MalformedURLException e) {
            System.out.println("url 不可用");
            return false;
        }
    }

    /**
     * 按正则分割字符串
     *
     * @param str
     * @param substr
     * @return
     */
    public static String[] splitStr(String str, String substr) {
        try {
            // substr is a regular expression, so a literal dot needs "\\."; String.split drops
            // trailing empty strings, and an invalid expression gives null.
            String[] parts = str.split(substr);
            return parts;
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    /**
     * 按正则分割字符串为List
     *
     * @param str
     * @param substr
     * @return
     */
    public static List<String> splitStr2List(String str, String substr) {
        try {
            String[] parts = str.split(substr);
            // Arrays.asList returns a fixed-size view of the array, so add or remove on the result
            // throws UnsupportedOperationException. Any failure, including a null argument, gives
            // an empty ArrayList.
            List<String> list = Arrays.asList(parts);
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static String getFormatDouble(double value) {
        // The pattern has no fraction digits and no grouping separator, and DecimalFormat rounds
        // half-even: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat format = new DecimalFormat("#####0");
        return format.format(value);
    }

    /**
     * 深度复制List对象
     *
     * @param src
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies by serializing the list into memory and reading it back, so the list and every
        // element must be Serializable or NotSerializableException is thrown; the copy shares no
        // objects with src.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * 获取子串第n次出现的位置
     *
     * @param regex 要找的字符
     * @param str   字符串
     * @param n     第n次出现的位置
     * @return 子串第n次出现的位置，不足n次时为-1
     */
    public static int getCharacterPosition(String regex, String str, int n) {
        // regex is a regular expression. Example: "/" in "a/b/c" matches at 1 and 3, so n = 2
        // gives 3 and n = 3 gives -1.
        Matcher slashMatcher = Pattern.compile(regex).matcher(str);
        int mIdx = 0;
        while (slashMatcher.find()) {
            // Counts matches until the n-th. With fewer than n matches the count stops short of n.
            mIdx++;
            // 第n次出现时停止
            if (mIdx == n) {
                break;
            }
        }
        // start() belongs to the last match found, which is the n-th one only when the loop ended
        // through the break.
        return mIdx == n ? slashMatcher.start() : -1;
    }

    /**
     * @Title: 输入的是分为单位的，返回的是元为单位的 保留两位小数
     */
    public static String getPrice(int number) {
        // Cents to yuan with two decimals: 1234 gives "12.34" and -5 gives "-0.05". The decimal
        // separator follows the default locale.
        return String.format(Locale.getDefault(), "%.2f", number / 100.0);
    }

    /**
     * @Title: 输入的是分为单位的，返回的是元为单位的 保留两位小数
     */
    public static String getPrice(String number) {
        // Integer.parseInt throws NumberFormatException for blank or non-integer text, for example
        // "12.5".
        return String.format(Locale.getDefault(), "%.2f", Integer.parseInt(number) / 100.0);
    }

    /**
     * @Title: 输入的是分为单位的，返回的是元为单位的double
     */
    public static double getPriceDouble(int number) {
        return number / 100.0;
    }

    /**
     * Like isEmpty, but also maps "None" and "null" to ""; any other input is returned as is, not
     * trimmed.
     */
    public static String null2Empty(String input){
        if (input == null || "".equals(input) || "None".equals(input) || "null".equals(input))
            return "";

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return input;
            }
        }
        return "";
    }

    public static String convertDate(String dateStr, String orign, String desc) {
        String str = "";
        if (!TextUtils.isEmpty(dateStr)) {
            str = dateStr;
            try {
                // If parsing or formatting fails, str still holds the input, so the original text
                // is returned unchanged.
                Date date = new SimpleDateFormat(orign).parse(dateStr);
                str = new SimpleDateFormat(desc).format(date);
            } catch (Exception e) {

            }
        }

        return str;
    }

    public static long geTimeMillis(String strTime,String strDateFormat) {
        long time = 0;
        SimpleDateFormat sf = new SimpleDateFormat(strDateFormat);
        try {
            // Parsed in the default time zone; a parse failure leaves time at 0, the epoch.
            Date date = sf.parse(strTime);
            Calendar now = new GregorianCalendar();
            now.setTime(date);
            time = now.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getAMPM(){
        long time = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        if (c.get(Calendar.AM_PM) == Calendar.PM) {
            return "下午";
        } else {
            return "上午";
        }
    }

    public static String getAMPM(String strTime,String strDateFormat) {
        String am_pm = "";
        if (TextUtils.isEmpty(strTime)) {
            return am_pm;
        }
        // geTimeMillis returns 0 for unparsable text, so such input gets the AM/PM of the epoch in
        // the local zone, not "".
        long time = geTimeMillis(strTime,strDateFormat);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        if (c.get(Calendar.AM_PM) == Calendar.PM) {
            return "下午";
        } else {
            return "上午";
        }
    }


    public static String getCurrentDate(){
        SimpleDateFormat formatDate= new SimpleDateFormat(PATTERN3);

        return formatDate.format(new Date());
    }

    public static String getCurrentDate(String pattern){
        SimpleDateFormat formatDate= new SimpleDateFormat(pattern);

        return formatDate.format(new Date());
    }

    public static String getHourToToday(String startTime) {
        String time = "0小时";
        // Whole hours until startTime, rounded down: 90 minutes ahead gives "1小时". A past or
        // unparsable time gives "0小时".
        long diff = geTimeMillis(startTime, PATTERN1) - System.currentTimeMillis();
        if (diff > 0) {
            long hour = diff / 1000 / 60 / 60;
            time = hour + "小时";
        }

        return time;
    }


    public static String getWeek(String strDateStr,String pattern) {
        if (TextUtils.isEmpty(strDateStr)) {
            return "";
        }

        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sf.parse(strDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String week = "";
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); exactly one test matches, so
        // week ends up with one name.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "星期日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "星期一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "星期二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "星期三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "星期四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "星期五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "星期六";
        }

        return week;
    }

    public static String getWeek2(String strDateStr,String pattern) {
        if (TextUtils.isEmpty(strDateStr)) {
            return "";
        }

        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sf.parse(strDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String week = "";
        // Same mapping as getWeek, 1 for Sunday to 7 for Saturday, with the short 周 names.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";
        }

        return week;
    }
    public static void  getFilenameByUrl(CharSequence url){
        // Finds every run of word characters, a dot and one of the listed extensions, and logs
        // each match; nothing is returned.
        String regEx = "[\\w]+[\\.](" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|txt|html|zip|java|doc|pdf"+")";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(url);
        while(matcher.find()){
            Log.e("substring:", matcher.group());
        }
    }
    /**
     * If strName is null or empty or is "null" will return empty string
     *
     * @param strName string
     * @return string
     */
    public static String getString(String strName) {
        String ret;
        if (TextUtils.isEmpty(strName)) {
            ret = "";
        } else if(strName.equals("null")) {
            ret = "";
        } else {
            ret = strName;
        }
        return ret;
    }

    @SuppressWarnings("all")
    public static int stringToInt(String strNumber, int nDefault) {
        if (TextUtils.isEmpty(strNumber)) {
            return nDefault;
        }
        try {
            return Integer.parseInt(strNumber);
        } catch (NumberFormatException e) {
            Log.e("stringToNum", "字符串转数字异常");
            return nDefault;
        }
    }

    /**
     * Compares two dotted version names part by part, as numbers: "1.10" is newer than "1.9".
     * A missing or non-numeric part counts as 0. Returns -1, 0 or 1.
     */
    public static int compareVersion(String a, String b) {
        // Spaces are removed before splitting, and missing parts count as 0, so "1.2" and "1.2.0"
        // compare equal. A null argument throws.
        String[] x = a.replace(" ", "").split("\\.");
        String[] y = b.replace(" ", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? stringToInt(x[i], 0) : 0;
            int q = i < y.length ? stringToInt(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    @SuppressWarnings("all")
    public static long stringToLong(String strNumber, long nDefault) {
        if (TextUtils.isEmpty(strNumber)) {
            return nDefault;
        }
        try {
            return Long.parseLong(strNumber);
        } catch (NumberFormatException e) {
            Log.e("stringToNum", "字符串转数字异常");
            return nDefault;
        }
    }

    @SuppressWarnings("all")
    public static float stringToFloat(String strNumber, float nDefault) {

        if (TextUtils.isEmpty(strNumber)) {
            return nDefault;
        }

        try {
            // Float.parseFloat ignores surrounding whitespace and accepts forms such as "NaN" and
            // "1e3".
            return Float.parseFloat(strNumber);
        } catch (NumberFormatException e) {
            Log.e("stringToNum", "字符串转数字异常");
            return nDefault;
        }
    }

    @SuppressWarnings("all")
    public static boolean stringToBoolean(String strBoolean, boolean defaultBoolean){
        if (TextUtils.isEmpty(strBoolean)) {
            return defaultBoolean;
        }
        try {
            // Boolean.parseBoolean does not throw: only "true" in any case gives true, anything
            // else gives false, so defaultBoolean applies only to blank input.
            return Boolean.parseBoolean(strBoolean);
        } catch (NumberFormatException e) {
            Log.e("stringToNum", "字符串转布尔s类型异常");
            return defaultBoolean;
        }
    }

    public static String encode(String param,String encode) {
        String result = param;
        try {
            // URLEncoder writes spaces as '+', which decode and unescape turn back into spaces. An
            // unsupported charset leaves param unchanged; a NullPointerException gives "".
            result = URLEncoder.encode(param, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            result = "";
        }
        return result;
    }

    public static String decode(String param,String encode) {
        // On an unsupported charset the input comes back as is; a NullPointerException gives "".
        String result = param;
        try {
            result = URLDecoder.decode(param, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            result = "";
        }
        return result;
    }

    public static String NumberFormat(float number, int point) {
        String s = "";
        // Builds a format such as "%.2f": (3.14159f, 2) gives "3.14" in the default locale.
        s="%." + point + "f";
        return new Formatter().format(s, number).toString();
    }

    public static String NumberFormat(String number, int point) {
        String s = "";
        s="%." + point + "f";
        // The text goes through BigDecimal, so no float rounding error comes in first; Formatter
        // rounds BigDecimal half-up, so ("2.345", 2) gives "2.35".
        return new Formatter().format(s, new BigDecimal(number)).toString();
    }

    /** 精确计算加法运算 */
    public static float BdAdd(String number,String number1) {
        // The sum is exact in BigDecimal, then cut down to float precision. If either text is not
        // a number, number alone is returned: ("1.5", "x") gives 1.5, while a bad number throws
        // from Float.valueOf.
        float num ;
        try {
            num = new BigDecimal(number).add(new BigDecimal(number1)).floatValue();
        } catch (NumberFormatException e) {
            num = Float.valueOf(number);
        }
        return num;
    }

    /** 精确计算减法运算 */
    public static float BdSubtract(String number,String number1) {
        // Same fallback as BdAdd: if either operand does not parse, number alone is returned, and
        // a bad number throws.
        float num ;
        try {
            num = new BigDecimal(number).subtract(new BigDecimal(number1)).floatValue();
        } catch (NumberFormatException e) {
            num = Float.valueOf(number);
        }
        return num;
    }

    /** 精确计算乘法运算 */
    public static float BdMul(String number,String number1) {
        // Same fallback as BdAdd: if either operand does not parse, number alone is returned, and
        // a bad number throws.
        float num ;
        try {
            num = new BigDecimal(number).multiply(new BigDecimal(number1)).floatValue();
        } catch (NumberFormatException e) {
            num = Float.valueOf(number);
        }
        return num;
    }

    public static String getSign(String content){
            // Params.RSA is read as Base64 text holding a PKCS#8 RSA private key. The UTF-8 bytes
            // of content are signed with SHA256withRSA, and the signature is returned as Base64
            // with DEFAULT flags, which adds line breaks and a trailing newline. Any failure
            // inside the try gives "".
            byte[] keyBytes = Base64.decode(Params.RSA.getBytes(), Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory  = null;
            String base64 = "";
            try {
                keyFactory = KeyFactory.getInstance("RSA");
                RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(key);
                signature.update(content.getBytes("UTF-8"));
                byte[] signed = signature.sign();
                base64 = Base64.encodeToString(signed, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return base64;
    }

}
