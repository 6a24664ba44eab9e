/*
 * Default camera configuration hooks: each method only finishes the builder it is given and
 * returns the result, so a subclass can change a builder first and then delegate here.
 */
package camera.config;

import a0.i1_2;
import a0.x_2;
import a0.y2_2;

import androidx.annotation.NonNull;

/**
 * 相机配置
 */
public class CameraConfig {
    /**
     * 构建图像分析配置
     */
    @NonNull
    public x_2 buildAnalysis(@NonNull x_2.a_2 builder) {
        return builder.b();
    }

    /**
     * 构建预览配置
     */
    @NonNull
    public i1_2 buildPreview(@NonNull i1_2.c_2 builder) {
        return builder.build();
    }

    /**
     * 构建拍照配置
     */
    @NonNull
    public y2_2 buildCapture(@NonNull y2_2.a_2 builder) {
        return builder.build();
    }

}
