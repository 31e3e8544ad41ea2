/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.solvovan.suanda.bean;

public class Constant {
}
