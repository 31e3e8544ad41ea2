/*
 * Static string helpers: blank checks, lenient number parsing that falls back to 0, phone and
 * Chinese-name checks with regular expressions, and a trimmed display value that switches to a
 * resource string when the input is blank.
 */
package com.solvovan.bucuo.tools;

import android.text.TextUtils;

import com.solvovan.suanda.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 字符串相关工具类
 * </pre>
 */
public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否为null或长度为0或由空格组成
     *
     * @param str 字符串
     * @return true为null或全空格；false不为null且不全是空格
     */
    public static boolean isBlank(String str) {
        // trim drops every character up to U+0020, so a string of only tabs or newlines also
        // counts as blank.
        return (str == null || str.trim().length() == 0);
    }

    public static int toInt(String s){
        try{
            if(TextUtils.isEmpty(s)){
                return 0;
            }
            // Parsing goes through BigDecimal, so "12.9" gives 12 and out-of-range values keep
            // only their low 32 bits. Null, empty or unparseable input such as " 5" gives 0.
            return new BigDecimal(s).intValue();
        }catch ( NumberFormatException e){
            e.printStackTrace();
            return  0;
        }
    }

    public static double toDouble(String s){
        try{
            if(TextUtils.isEmpty(s)){
                return 0;
            }
            // Values beyond the double range become infinity rather than failing.
            return new BigDecimal(s).doubleValue();
        }catch ( NumberFormatException e){
            e.printStackTrace();
            return  0;
        }
    }

    /**
     *   如果为null或空返回""
     *   @param s 字符串
     *   @return 原字符串或""
     * */
    public static String nullToEmpty(String s){
        StringBuilder str = new StringBuilder();
        if(!TextUtils.isEmpty(s)){
            str.append(s);
        }
       return  str.toString();
    }

    /**
     * 验证手机格式
     */
    public static boolean isPhoneNumber(String mobile) {
        // Null, or any length other than 11, is rejected before the pattern runs. The pattern then
        // needs a 1, one character from the bracket class and nine digits.
        if(mobile == null || mobile.length() != 11){
            return false;
        }

        String regex = "^1[3|4|5|6|7|8]"
                + "[0-9]"                      + "\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 验证中文名称是否合法
     */
    public static boolean isChineseName(String chineseName) {
        // A null name throws, because it is used without a check. With a middle dot (· or •),
        // exactly one must sit between two non-empty runs of U+4E00–U+9FA5, so "张·三" passes and
        // "张··三" fails.
        if (chineseName.contains("·") || chineseName.contains("•")){
            String regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$";
            return chineseName.matches(regex);
        }else {
            String regex = "^[\\u4e00-\\u9fa5]+$";
            return chineseName.matches(regex);
        }
    }

    /**
     * 返回去除首尾空格的字符串，如果为空则返回user_info_mask字符串
     *
     * @param str 字符串
     * @return 处理后的字符串
     */
    public static String getMaskedUserInfo(String str) {
        StringBuilder result = new StringBuilder();
        if (StringUtils.isBlank(str)) {
            result.append(ContextHolder.getString(R.string.user_info_mask));
        } else {
            result.append(str.trim());
        }
        return result.toString();
    }
}
