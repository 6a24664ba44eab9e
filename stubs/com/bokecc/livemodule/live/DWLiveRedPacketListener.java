// Stand-in for the bokecc live UI module (not served here): told when a red-packet rain starts and ends.
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.pojo.RedPacketInfo;

public interface DWLiveRedPacketListener {

    void onRedPacketStart(RedPacketInfo redPacketInfo);

    void onRedPacketEnd(String redPacketId);
}
