/*
 * Shares one location fix through static fields, all zero until some code assigns them.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class CurrentLocation implements Serializable {

    public static long locTime = 0;// 定位时间

    public static double longitude = 0D;

    public static double latitude = 0D;
}
