/*
 * Lazily creates one shared Gson with double-checked locking. The volatile field lets other
 * threads see the fully built instance.
 */
package app.common;

import com.google.gson.Gson;

public class GsonHolder {
    public static volatile Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHolder.class) {
                if (gson == null) {
                    gson = new Gson();

                }
            }

        }
        return gson;
    }
}
