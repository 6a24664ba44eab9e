package cn.telrilix;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** ImmersionBar's keyboard listener reads the display; a frame of an earlier test's window, run while the host has no application, is skipped. */@Implements(className = "com.gyf.immersionbar.FitsKeyboard", isInAndroidSdk = false)
public class ShadowLeftWindowKeyboard {
    @RealObject Object keyboard;

    @Implementation
    protected void onGlobalLayout() {
        if (RuntimeEnvironment.getApplication() != null) {
            reflector(KeyboardReflector.class, keyboard).onGlobalLayout();
        }
    }

    @ForType(className = "com.gyf.immersionbar.FitsKeyboard")
    interface KeyboardReflector {
        @Direct
        void onGlobalLayout();
    }
}
