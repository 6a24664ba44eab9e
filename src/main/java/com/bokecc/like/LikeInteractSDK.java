/*
 * Process-wide singleton that initializes the interaction SDK with a context, then asks CCRobust
 * to load patches for the interaction package using a callback whose hooks all do nothing. Any
 * exception from either step is swallowed, and the context is stored weakly afterwards either way.
 */
package com.bokecc.like;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.interact.InteractSDK;
import com.bokecc.robust.Patch;

import java.lang.ref.WeakReference;
import java.util.List;

public class LikeInteractSDK {
    /**
     * Held weakly so the long-lived singleton does not keep the context alive.
     */
    private WeakReference<Context> contextRef;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static LikeInteractSDK instance = new LikeInteractSDK();
    }

    public static LikeInteractSDK getInstance() {
        return SingletonHolder.instance;
    }

    private LikeInteractSDK() {

    }

    public void init(Context context) {
        try {
            InteractSDK.getInstance().init(context);

            CCRobust.loadPatch(context, "com.bokecc.interact.patch",
                    "com.bokecc.interact", "1.0.0", false, true, new CCRobustCallBack() {
                        @Override
                        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                        }

                        @Override
                        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                        }

                        @Override
                        public void onPatchApplied(boolean result, Patch patch) {
                        }

                        @Override
                        public void logNotify(String log, String where) {
                        }

                        @Override
                        public void exceptionNotify(Throwable error, String where) {
                        }
                    });
        } catch (Exception ignored) {
        }

        // Placed after the try block so the context is recorded even when initialization or patch
        // loading throws.
        contextRef = new WeakReference<>(context);
    }
}
