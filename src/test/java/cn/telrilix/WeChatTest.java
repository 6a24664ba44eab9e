/*
 * Checks WXPayEntryActivity against answers shaped the way WeChat sends them. fromWeChat packs a
 * BaseResp, the message metadata and a checksum into a launch intent, and Robolectric builds the
 * activity from that intent. An Events subscriber on the default EventBus gathers what the
 * activity posts. Every answer must close the screen, and only pay answers post a "wxPay" message
 * carrying the error code.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.telrilix.entity.EventMessage;
import cn.telrilix.wxapi.WXPayEntryActivity;

/** WeChat's answers to the app, as the WeChat app sends them to the callback activities. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** Collects the app's EventBus messages. */
    public static class Events {
        /**
         * Never cleared, so the test reads its last entry after each answer and its size at the
         * end.
         */
        public final List<EventMessage> got = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            got.add(message);
        }
    }

    /** The intent the WeChat app starts a callback activity with: the answer, signed with the checksum the SDK checks. */
    static Intent fromWeChat(Class<? extends Activity> activity, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // Kept in locals because each value is written as its own extra and is also an argument of
        // the checksum call.
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, wechat));
    }

    @Test
    public void payResultIsPostedAndTheScreenCloses() {
        Events events = new Events();
        // Registered before any activity is built, since posting happens during setup;
        // unregistering in finally keeps this subscriber off the shared default bus even when an
        // assertion fails.
        EventBus.getDefault().register(events);
        try {
            // The success, common-error and user-cancel codes of BaseResp.ErrCode; each must come
            // back unchanged as the posted position.
            for (int errCode : new int[]{0, -1, -2}) {
                PayResp resp = new PayResp();
                resp.errCode = errCode;
                Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
                assertTrue(pay.isFinishing());
                EventMessage posted = events.got.get(events.got.size() - 1);
                assertEquals("wxPay", posted.getAction());
                assertEquals(errCode, posted.getPosition());
            }
            WXLaunchMiniProgram.Resp other = new WXLaunchMiniProgram.Resp();
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, other)).setup().get().isFinishing());
            // Three messages for the three pay answers: the mini program answer added none.
            assertEquals(3, events.got.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
