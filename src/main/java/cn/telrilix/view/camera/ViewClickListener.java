/*
 * Declares a callback interface with one argument-free click method.
 */
package cn.telrilix.view.camera;

public interface ViewClickListener {
    void onClick();
}
