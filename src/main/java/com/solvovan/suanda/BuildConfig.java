package com.solvovan.suanda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
