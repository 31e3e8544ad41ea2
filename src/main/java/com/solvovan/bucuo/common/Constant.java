package com.solvovan.bucuo.common;

/**
 * 常量
 */

public class Constant {
}
