package com.solvovan.bucuo.common;

/**
 * 保证金
 */

public interface ForegiftStatus {
}
