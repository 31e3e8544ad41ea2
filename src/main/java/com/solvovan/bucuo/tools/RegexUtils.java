/*
 * Has no members, and its private constructor throws, which blocks instantiation.
 */
package com.solvovan.bucuo.tools;

/**
 * <pre>
 *     desc   : 正则相关工具类
 * </pre>
 */
public final class RegexUtils {

    private RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


}
