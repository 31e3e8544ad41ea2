package com.solvovan.bucuo.common;

/**
 * 车类型
 */

public interface CarType {
}
