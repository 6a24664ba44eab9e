/*
 * Returns an AdaptiveCameraConfig whose analysis builder is passed the caller's rotation through d
 * before the inherited build, a step skipped when rotation is -1.
 */
package camera.config;

import a0.x_2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.king.camera.scan.config.AdaptiveCameraConfig;

public final class CameraConfigFactory {

    public CameraConfigFactory() {
        // Always throws, so no instance can be made, and createConfig is used statically.
        throw new AssertionError();
    }

    public static CameraConfig createConfig(Context context, int rotation) {
        return new AdaptiveCameraConfig(context) {
            @NonNull
            @Override
            public x_2 buildAnalysis(@NonNull x_2.a_2 builder) {
                // -1 表示不设置
                if (rotation != -1) {
                    builder.d(rotation);
                }
                return super.buildAnalysis(builder);
            }
        };
    }
}
