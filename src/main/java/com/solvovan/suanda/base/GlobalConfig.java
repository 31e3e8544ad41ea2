/*
 * Empty class with only a public no-argument constructor.
 */
package com.solvovan.suanda.base;

public class GlobalConfig {
    public GlobalConfig() {

    }
}
