package com.solvovan.bucuo.common;

/**
 * 车手类型
 */

public interface DriverType {
}
