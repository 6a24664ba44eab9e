/*
 * Guards a native Opus encoder behind one lock, so init, encode and release never run at the same
 * time. init and release call native code only when the initialized flag actually changes, which
 * makes repeated calls harmless. encode must follow init, or it returns an empty array.
 */
package com.selrarel.libopus;

public class Opus {
    private static boolean initialized = false; //是否初始化
    private static final Object lock = new Object();

    private static native byte[] nativeEncode(short[] inData);
    private static native void nativeInit();
    private static native void nativeRelease();

    public static byte[] encode(byte[] pcm) {
        synchronized (lock) {
            if (!initialized) {
                return new byte[0];
            }

            // Null or empty input also yields an empty array, without calling native code.
            if (pcm == null || pcm.length == 0) {
                return new byte[0];
            }

            // PCM 补齐到1920字节
            pcm = Utils.padding(pcm, 1920);

            byte[] bytes = nativeEncode(Utils.byteArray2ShortArray(pcm));
            return bytes;
        }
    }

    public static void init() {
        synchronized (lock) {
            if (!initialized) {
                nativeInit();
                initialized = true;
            }
        }
    }

    public static void release() {
        synchronized (lock) {
            if (initialized) {
                nativeRelease();
                initialized = false;
            }
        }
    }
}
