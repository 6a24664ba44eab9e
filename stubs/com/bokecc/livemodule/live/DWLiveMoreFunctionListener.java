// Stand-in for the bokecc live UI module (not served here): announcements and private chat of a live room.
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;

public interface DWLiveMoreFunctionListener {

    void onAnnouncement(boolean isDelete, String content);

    void onPrivateChatSelf(PrivateChatInfo message);

    void onPrivateChat(PrivateChatInfo message);

    void jump2PrivateChat(ChatEntity chatEntity);
}
