package com.solvovan.bucuo.common;

/**
 * 正则
 */

public final class RegexConstants {
}
