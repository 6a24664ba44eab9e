package util;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Width in px of the system navigation bar now at the side of the screen; 0 when there is none
 * (hidden, at the bottom, or a display without one).
 */
public class NavigationBarUtils {
    /** Width of the navigation bar at the side of the screen (landscape on phones). */
    public static int getNavigationBarWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets insets = windowManager.getCurrentWindowMetrics().getWindowInsets()
                    .getInsets(WindowInsets.Type.navigationBars());
            return Math.max(insets.left, insets.right);
        }
        // Before API 30: what the whole display has beyond the part apps may use.
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(0, real.x - usable.x);
    }
}
