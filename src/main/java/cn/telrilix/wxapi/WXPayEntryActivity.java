/*
 * Receives payment results that the OpenSDK routes back and republishes them on EventBus as
 * "wxPay" messages carrying the SDK error code. onCreate and onNewIntent pass the current intent
 * to the IWXAPI instance, which calls onReq or onResp here, and both callbacks finish the activity
 * afterwards. Cancel and failure are posted whatever the response type, while success is posted
 * only when the type is 5.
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private static String TAG = "devlog";
	
	private IWXAPI api;
	private PayEntryHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppUrls.WX_APP_ID, false);
		handler = new PayEntryHandler(this);

        try {
            Intent intent = getIntent();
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
		// Example: errCode -2 posts ("wxPay", -2), and errCode 0 with type 5 posts ("wxPay", 0).
		// errCode 0 with another type, or a code such as -3, posts nothing.
		switch (resp.errCode) {
		case -2:
			// 取消支付
			//发送事件
			EventMessage eventMessage = new EventMessage("wxPay",resp.errCode);
			EventBus.getDefault().post(eventMessage);

			break;

		case -1:
			// 支付失败
			EventMessage eventMessageFail = new EventMessage("wxPay",resp.errCode);
			EventBus.getDefault().post(eventMessageFail);

			break;

		case 0:
			// 支付成功
			int type = resp.getType();
			if(type == 5){
				EventMessage eventMessageSuccess= new EventMessage("wxPay", resp.errCode);//0
				EventBus.getDefault().post(eventMessageSuccess);
			}
			break;

		default:
			break;
		}
		
		// Reached after every branch, so the activity closes even when no event was posted.
		finish();
	}

	/**
	 * Keeps the activity in a WeakReference; every message falls to the default branch, which does
	 * nothing.
	 */
	public static class PayEntryHandler extends Handler {
		public final WeakReference<WXPayEntryActivity> activityRef;

		public PayEntryHandler(WXPayEntryActivity wxEntryActivity) {
			this.activityRef = new WeakReference<>(wxEntryActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
	
				default:
					break;
			}
		}
	}
}
