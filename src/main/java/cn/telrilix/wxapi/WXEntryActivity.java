/*
 * Receives callbacks that the OpenSDK routes back to the app, and turns a successful agreement
 * signing in a launched mini program into an EventBus event. onCreate and onNewIntent hand the
 * current intent to the IWXAPI instance, which calls onReq or onResp here. Both callbacks finish
 * the activity, so it lasts for one callback. The result arrives as a JSON string in extMsg, and
 * an event is posted only for errCode 0, type 19, action "sign" and result "success".
 */
package cn.telrilix.wxapi;

import config.AppUrls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.telrilix.entity.EventMessage;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信小程序回调 Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "devlog";

    private IWXAPI api;
    private EntryHandler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppUrls.WX_APP_ID, false);
        handler = new EntryHandler(this);

        try {
            Intent intent = getIntent();
            // handleIntent dispatches to onReq or onResp, and finish is only reached through them,
            // so a caught exception here leaves the activity open.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
        finish();
    }


    @Override
    public void onResp(BaseResp resp) {
        // 19: launch mini program response
        if (resp.errCode == 0 && resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;

            try {
                JSONObject jsonObject = new JSONObject(extraData);
                String flowId = jsonObject.getString("flowId");// 签约流水号
                String action = jsonObject.getString("action");// 回调类型
                String signResult = jsonObject.getString("result");// 签约结果
                // Example: extMsg {"flowId":"F1","action":"sign","result":"success"} posts
                // "signAgreement" with flow id F1, while result "fail" posts nothing. A missing
                // key or non-JSON text goes to the JSONException branch instead.
                if (signResult.equals("success") && action.equals("sign")) {
                    EventMessage eventMessage = new EventMessage("signAgreement", 0, flowId);
                    EventBus.getDefault().post(eventMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every response, including errors and other types, so the activity closes
        // whether or not an event was posted.
        finish();
    }


    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep it
     * reachable; handleMessage has no cases.
     */
    public static class EntryHandler extends Handler {
        public final WeakReference<WXEntryActivity> activityRef;

        public EntryHandler(WXEntryActivity wxEntryActivity) {
            this.activityRef = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    }
}
