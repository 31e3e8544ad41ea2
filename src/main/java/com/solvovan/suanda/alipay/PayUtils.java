/*
 * Declares an empty class with no fields or methods in the alipay package.
 */
package com.solvovan.suanda.alipay;

public class PayUtils {
}
