package common;

import android.annotation.SuppressLint;

/**
 * Tells whether the device runs HarmonyOS, and its version, from the system's build classes and
 * properties. On other systems the answers are false and "".
 */
public class HarmonyUtils {

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isHarmony() {
        return isHarmonyOs();
    }

    public static String getHarmonyVersion() {
        return systemProperty("hw_sc.build.platform.version");
    }

    public static String getHarmonyDisplayVersion() {
        return systemProperty("ro.build.display.id");
    }

    @SuppressLint("PrivateApi")
    private static String systemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return String.valueOf(properties.getMethod("get", String.class).invoke(null, name));
        } catch (Throwable e) {
            return "";
        }
    }
}
