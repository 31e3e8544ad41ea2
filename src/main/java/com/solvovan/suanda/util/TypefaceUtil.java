/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.solvovan.suanda.util;

public class TypefaceUtil {
}
