package com.solvovan.bucuo.common;

/**
 * 车状态
 */

public interface BikeStatus {
}
