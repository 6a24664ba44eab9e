/*
 * Declares an empty final class with no fields or methods.
 */
package cn.telrilix.view.camera;

public final class CameraConfig {
}
