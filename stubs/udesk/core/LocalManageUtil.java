// Stand-in for the Udesk chat SDK (not served here): the chosen chat language is accepted; with no
// chat screen here nothing reads it.
package udesk.core;

import android.content.Context;

import java.util.Locale;

public class LocalManageUtil {
    public static void saveSelectLanguage(Context context, Locale locale) {
    }
}
