package com.solvovan.bucuo.common;

/**
 * bundle键值
 */

public class BundleKeys {
}
