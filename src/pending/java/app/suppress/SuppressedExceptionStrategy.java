/*
 * Overrides two exception hooks from its base class: a attaches exception to cause as suppressed,
 * and d lists the suppressed throwables of exception. Each uses Throwable's built-in suppression
 * when the SDK level is 19 or higher, or unknown, and falls back to the base class otherwise.
 * ReflectSdkVersion reads Build.VERSION.SDK_INT once, by reflection, so loading still succeeds
 * where that class is absent.
 */
package app.suppress;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import qr.l_2;

import yr.f_2;

public class SuppressedExceptionStrategy extends l_2 {

    private final boolean isSdkAtLeast(int version) {
        Integer version2 = ReflectSdkVersion.SDK_INT;
        // A null level, from a failed or non-positive reflective read, counts as meeting any
        // version.
        return version2 == null || version2.intValue() >= version ;
    }

    @Override
    public void a(Throwable cause, Throwable exception) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }

    @Override
    public List<Throwable> d(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        List list;
        if (isSdkAtLeast(19)) {
            Throwable[] suppressed = exception.getSuppressed();
            list = dr.l_2.t(suppressed);
        } else {
            list = super.d(exception);
        }
        return list;
    }


    public static final class ReflectSdkVersion {
        public static final ReflectSdkVersion INSTANCE = new ReflectSdkVersion();

        @f_2
        public static final Integer SDK_INT;

        static {
            Integer sdkInt;
            try {
                // 尝试加载Build.VERSION类，读取SDK_INT字段的值
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdkInt = (Integer) value;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable th) {
                sdkInt = null;
            }
            // A non-Integer value, a thrown error, or a value of zero or less all leave SDK_INT
            // null.
            SDK_INT = sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }

    }
}
