// Stand-in for the Udesk chat SDK (not served here): keeps the chosen chat language in memory.
package udesk.core;

import android.content.Context;

import java.util.Locale;

public class LocalManageUtil {
    private static Locale selectLanguage;

    public static void saveSelectLanguage(Context context, Locale locale) {
        selectLanguage = locale;
    }

    public static Locale getSetLanguageLocale(Context context) {
        return selectLanguage != null ? selectLanguage : Locale.getDefault();
    }
}
