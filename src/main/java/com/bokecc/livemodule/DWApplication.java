/*
 * Keeps one shared instance that stores the Application and, only when a stored preference flag is
 * on, starts the live, document, interaction and like SDKs. Call init before anything else:
 * getContext returns null until then. onTerminate needs init to have run with the flag on, so the
 * live engine exists.
 */
package com.bokecc.livemodule;

import android.app.Application;
import android.content.Context;

import com.bokecc.doc.docsdk.DocSDK;
import com.bokecc.interact.InteractSDK;
import com.bokecc.like.LikeInteractSDK;
import com.bokecc.livemodule.utils.SPUtil;
import com.bokecc.sdk.mobile.live.DWLiveEngine;

import config.ConfigKeys;

import app.common.PreferenceStore;

public class DWApplication {

    /**
     * Set by init and shared by every caller of getContext; it stays null until init runs.
     */
    private static Application context;
    private static final String TAG = "DWApplication";

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    public static class SingletonHolder {
        public static DWApplication instance = new DWApplication();

        private SingletonHolder() {}
    }

    public static DWApplication getInstance() {
        return DWApplication.SingletonHolder.instance;
    }

    private DWApplication() {

    }

    public boolean getPrivacy(){
        return SPUtil.getInstance().getBoolean("cc_live_privacy");
    }

    public void init(Application context) {
        // The context is stored before the flag check, so getContext works even when the SDKs are
        // not started.
        DWApplication.context = context;
        // Skip SDK initialization unless the feature is enabled
        if (!PreferenceStore.getInstance().isEnabled(ConfigKeys.stateKey)) {
            return;
        }
        // Only the live engine is checked, so a repeated init call does not start any of the four
        // SDKs again.
        if (DWLiveEngine.getInstance() == null) {
            DWLiveEngine.init(context, false, true);
            DocSDK.init(context, true);
            InteractSDK.getInstance().init(context);
            LikeInteractSDK.getInstance().init(context);
        }
    }

    public void onTerminate() {
        DWLiveEngine.getInstance().onTerminate();
    }

    public static Context getContext() {
        return context;
    }

    public void setPrivacy(boolean privacy) {
        SPUtil.getInstance().put("cc_live_privacy", privacy);
    }

}
