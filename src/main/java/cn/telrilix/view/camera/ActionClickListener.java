/*
 * Declares a callback interface with one argument-free click method.
 */
package cn.telrilix.view.camera;

/**
 * 交互回调
 */
public interface ActionClickListener {
    void onClick();
}
