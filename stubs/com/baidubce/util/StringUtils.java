// Stand-in for the Baidu BCE SDK's com.baidubce.util.StringUtils (isEmpty only).
package com.baidubce.util;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
