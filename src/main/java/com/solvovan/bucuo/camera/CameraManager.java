/*
 * Empty class with no fields or methods, so nothing here runs.
 */
package com.solvovan.bucuo.camera;

public class CameraManager {
}
