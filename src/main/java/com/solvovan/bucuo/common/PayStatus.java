/*
 * Empty interface declaring no constants or methods, adding no behavior.
 */
package com.solvovan.bucuo.common;

public interface PayStatus {
}
