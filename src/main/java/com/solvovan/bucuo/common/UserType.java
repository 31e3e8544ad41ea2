package com.solvovan.bucuo.common;

/**
 * 用户类型
 */

public class UserType {
}
