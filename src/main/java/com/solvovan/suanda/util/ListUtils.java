/*
 * Returns a list's size, treating null as empty.
 */
package com.solvovan.suanda.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * 列表大小，null 时为 0
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
