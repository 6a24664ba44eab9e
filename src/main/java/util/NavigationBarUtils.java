package util;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Size in px of the system navigation bar now on screen; 0 when there is none (hidden, or a
 * display without one).
 */
public class NavigationBarUtils {
    /** Height of the navigation bar at the bottom of the screen. */
    public static int getNavMenuHeight(Context context) {
        return navigationBarSize(context, false);
    }

    /** Width of the navigation bar at the side of the screen (landscape on phones). */
    public static int getNavigationBarWidth(Context context) {
        return navigationBarSize(context, true);
    }

    private static int navigationBarSize(Context context, boolean atSide) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets insets = windowManager.getCurrentWindowMetrics().getWindowInsets()
                    .getInsets(WindowInsets.Type.navigationBars());
            return atSide ? Math.max(insets.left, insets.right) : insets.bottom;
        }
        // Before API 30: what the whole display has beyond the part apps may use.
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(0, atSide ? real.x - usable.x : real.y - usable.y);
    }
}
