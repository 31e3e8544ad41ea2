package com.solvovan.bucuo.common;

/**
 *   车手状态
 */

public interface DriverStatus {
}
