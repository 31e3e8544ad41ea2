/*
 * Static-only holder with a constructor that always throws if called.
 */
package com.solvovan.suanda.util;

/**
 * <pre>
 *     desc   : 操作类相关工具类
 * </pre>
 */
public final class ObjectUtils {

    private ObjectUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
